/* Stand-in for the outside DIG reasoner server: see the class comment below. */
package digreasoner;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.semanticweb.HermiT.ReasonerFactory;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the outside DIG reasoner server (DIG 1.1 over HTTP) that the program's reasoning
 * jobs post their tell and ask documents to. It keeps one knowledge base across requests, turns
 * the DIG tells into OWL axioms and answers the asks with HermiT.
 *
 * Replies are laid out for the program's client, which saves the raw HTTP reply and reads the
 * first ask answer on its 15th line, one answer a line, and a tell's result on the line before
 * the last.
 */
public class DigReasoner {

	/** The port at line 5 of nlsetting/DIGKnowledge/RacerSettings.txt. */
	static final int PORT = 8001;

	static final String DIG = "http://dl.kr.org/dig/2003/02/lang";
	static final String XML = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n";
	static final String HEAD = "HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: %d\r\nConnection: close\r\n\r\n";
	/** Lines of HEAD (status line, three headers, the empty line). */
	static final int HEAD_LINES = 5;
	/** Zero-based line of the saved reply where the client starts reading ask answers. */
	static final int FIRST_ANSWER_LINE = 14;

	private final OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
	private final OWLDataFactory factory = manager.getOWLDataFactory();
	private OWLOntology kb;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		DigReasoner reasoner = new DigReasoner();
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("DIG reasoner stand-in listening on 127.0.0.1:" + port);
		while (true) {
			try (Socket socket = server.accept()) {
				reasoner.serve(socket);
			}
			catch (IOException e) {
				System.err.println(e);
			}
		}
	}

	DigReasoner() {
		clearKB();
	}

	/** Reads one POST (request line, headers, Content-Length body) and writes the reply. */
	void serve(Socket socket) throws IOException {
		InputStream in = new BufferedInputStream(socket.getInputStream());
		String line = readLine(in);
		if (line == null || line.isEmpty())
			return;
		int length = 0;
		while ((line = readLine(in)) != null && !line.isEmpty()) {
			if (line.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(line.substring(15).trim());
		}
		String body = answer(new String(in.readNBytes(length), StandardCharsets.ISO_8859_1));
		byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
		OutputStream out = socket.getOutputStream();
		out.write(String.format(HEAD, bytes.length).getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b = in.read();
		if (b == -1)
			return null;
		while (b != -1 && b != '\n') {
			if (b != '\r')
				line.write(b);
			b = in.read();
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	/** Answers one DIG document. */
	String answer(String document) {
		Element root;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			root = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(document))).getDocumentElement();
		}
		catch (Exception e) {
			return response(error("", String.valueOf(e.getMessage())));
		}
		if (root.getLocalName().equals("tells"))
			return tell(root);
		if (root.getLocalName().equals("asks"))
			return ask(root);
		// DIG 1.1 also defines the newKB, releaseKB and getIdentifier requests, which a DIG server
		// answers; here they get an error reply. The one knowledge base is used whatever uri a
		// request carries.
		return response(error("", "unsupported request " + root.getLocalName()));
	}

	String tell(Element tells) {
		try {
			for (Element e : children(tells))
				tell1(e);
		}
		catch (RuntimeException e) {
			return response(error("", String.valueOf(e.getMessage())));
		}
		return response("<ok/>");
	}

	void tell1(Element e) {
		List<Element> c = children(e);
		switch (e.getLocalName()) {
		case "clearKB":
			clearKB();
			break;
		case "defconcept":
			add(factory.getOWLDeclarationAxiom(factory.getOWLClass(iri(e))));
			break;
		case "defrole":
			add(factory.getOWLDeclarationAxiom(factory.getOWLObjectProperty(iri(e))));
			break;
		case "defindividual":
			add(factory.getOWLDeclarationAxiom(factory.getOWLNamedIndividual(iri(e))));
			break;
		case "impliesc":
			add(factory.getOWLSubClassOfAxiom(concept(c.get(0)), concept(c.get(1))));
			break;
		case "equalc":
			add(factory.getOWLEquivalentClassesAxiom(concept(c.get(0)), concept(c.get(1))));
			break;
		case "disjoint":
			Set<OWLClassExpression> classes = concepts(c);
			if (classes.size() > 1)
				add(factory.getOWLDisjointClassesAxiom(classes));
			break;
		default:
			// A DIG server also accepts tells such as instanceof, related, domain, range and
			// transitive. This stub rejects them and the whole tells document gets a single error
			// reply, although tells earlier in the document stay added.
			throw new IllegalArgumentException("unsupported tell " + e.getLocalName());
		}
	}

	/** One satisfiable answer a line, the first on the client's FIRST_ANSWER_LINE. */
	String ask(Element asks) {
		StringBuilder body = new StringBuilder(XML + "<responses xmlns=\"" + DIG + "\"\n");
		for (int i = HEAD_LINES + 2; i < FIRST_ANSWER_LINE - 1; i++)
			body.append("\n");
		body.append(">\n");
		OWLReasoner reasoner = new ReasonerFactory().createReasoner(kb);
		boolean consistent = reasoner.isConsistent();
		for (Element e : children(asks)) {
			String id = e.getAttribute("id");
			try {
				// Only satisfiable asks are answered. Other DIG asks, such as subsumes, parents or
				// instances, get an error element here instead.
				if (!e.getLocalName().equals("satisfiable"))
					throw new IllegalArgumentException("unsupported ask " + e.getLocalName());
				OWLClassExpression concept = concept(children(e).get(0));
				body.append("<" + (consistent && reasoner.isSatisfiable(concept)) + " id=\"" + escape(id) + "\"/>\n");
			}
			catch (RuntimeException ex) {
				body.append(error(id, String.valueOf(ex.getMessage())) + "\n");
			}
		}
		reasoner.dispose();
		return body.append("</responses>\n").toString();
	}

	OWLClassExpression concept(Element e) {
		List<Element> c = children(e);
		switch (e.getLocalName()) {
		case "catom":
			return factory.getOWLClass(iri(e));
		case "top":
			return factory.getOWLThing();
		case "bottom":
			return factory.getOWLNothing();
		case "and":
			Set<OWLClassExpression> and = concepts(c);
			return and.isEmpty() ? factory.getOWLThing() : and.size() == 1 ? and.iterator().next() : factory.getOWLObjectIntersectionOf(and);
		case "or":
			Set<OWLClassExpression> or = concepts(c);
			return or.isEmpty() ? factory.getOWLNothing() : or.size() == 1 ? or.iterator().next() : factory.getOWLObjectUnionOf(or);
		case "not":
			return factory.getOWLObjectComplementOf(concept(c.get(0)));
		case "some":
			return factory.getOWLObjectSomeValuesFrom(role(c.get(0)), concept(c.get(1)));
		case "atmost":
			return factory.getOWLObjectMaxCardinality(Integer.parseInt(e.getAttribute("num")), role(c.get(0)), concept(c.get(1)));
		case "atleast":
			return factory.getOWLObjectMinCardinality(Integer.parseInt(e.getAttribute("num")), role(c.get(0)), concept(c.get(1)));
		case "iset":
			Set<OWLIndividual> individuals = new LinkedHashSet<>();
			for (Element i : c) {
				if (!i.getLocalName().equals("individual"))
					throw new IllegalArgumentException("unsupported individual " + i.getLocalName());
				individuals.add(factory.getOWLNamedIndividual(iri(i)));
			}
			return individuals.isEmpty() ? factory.getOWLNothing() : factory.getOWLObjectOneOf(individuals);
		default:
			// The DIG all concept and the concrete-domain concepts are not taken here, unlike a
			// DIG server.
			throw new IllegalArgumentException("unsupported concept " + e.getLocalName());
		}
	}

	OWLObjectPropertyExpression role(Element e) {
		switch (e.getLocalName()) {
		case "ratom":
			return factory.getOWLObjectProperty(iri(e));
		case "inverse":
			return role(children(e).get(0)).getInverseProperty();
		default:
			throw new IllegalArgumentException("unsupported role " + e.getLocalName());
		}
	}

	Set<OWLClassExpression> concepts(List<Element> elements) {
		Set<OWLClassExpression> set = new LinkedHashSet<>();
		for (Element e : elements)
			set.add(concept(e));
		return set;
	}

	void clearKB() {
		try {
			if (kb != null)
				manager.removeOntology(kb);
			kb = manager.createOntology();
		}
		catch (OWLOntologyCreationException e) {
			throw new IllegalStateException(e);
		}
	}

	void add(org.semanticweb.owlapi.model.OWLAxiom axiom) {
		manager.addAxiom(kb, axiom);
	}

	IRI iri(Element e) {
		if (!e.hasAttribute("name"))
			throw new IllegalArgumentException(e.getLocalName() + " without name");
		return IRI.create("urn:dig:" + URLEncoder.encode(e.getAttribute("name"), StandardCharsets.UTF_8));
	}

	static List<Element> children(Element e) {
		List<Element> list = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				list.add((Element) n);
		return list;
	}

	static String response(String result) {
		return XML + "<response xmlns=\"" + DIG + "\">\n" + result + "\n</response>\n";
	}

	static String error(String id, String message) {
		return "<error id=\"" + escape(id) + "\" message=\"" + escape(message.replace("\n", " ")) + "\"/>";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
