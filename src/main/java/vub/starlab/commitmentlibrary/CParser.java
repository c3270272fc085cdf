/*
 * Reads an ORMML XML document into a DMCommitment tree. parse loads a DOM parser, and
 * parseCommitment walks the root ORMSchema. parseSchema copies the schema's Context and
 * OntologyBase attributes, and parseORMMeta fills the meta record from Dublin Core and Meta
 * elements. parseORMBody sends each Object, Subtype, Predicate, Constraint and Subcommitment
 * element to its own method, which adds the result to the commitment's ORMMLData. Bare object-role
 * IDs in predicates and constraints get the meta Title in front, so the ORMMeta element must come
 * before the ORMBody for that prefix to be set; Value constraints are gathered in the shared
 * values field and applied to objects when their body ends.
 */
package vub.starlab.commitmentlibrary;

import dom.DOMParserWrapper;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLLanguage;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLRing;
import vub.starlab.ORMML.elements.MLSubset;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.ORMML.elements.MLTotal;
import vub.starlab.ORMML.elements.MLUniqueness;
import vub.starlab.ORMML.elements.MLValue;
import vub.starlab.ORMML.elements.ORMMeta;

/**
 * Builds a DMCommitment from an ORMML document.
 */
public class CParser {
	
	/**
	 * Value constraints of the body being parsed are collected here and applied to its objects only
	 * at the end of parseORMBody, so a Value constraint may appear before the Object it names. A
	 * sub-commitment's body collects its own and gives the enclosing body's back when it ends.
	 */
	private Vector<MLValue> values = new Vector<MLValue>();
	/**
	 * Turns one ORMSchema element into a new DMCommitment over a fresh ORMMLData, so a nested
	 * schema never shares data with its parent. It returns null only for a null node. Any other
	 * node still yields a commitment, which stays empty unless the node is an element whose local
	 * name is ORMSchema in any letter case; an ORMMeta root is matched but adds nothing.
	 */
	private DMCommitment parseCommitment(Node node) {
		ORMMLData ormml =new ORMMLData();
		DMCommitment comm = new DMCommitment(ormml);
		if(node==null)
			return null;
		
		int type = node.getNodeType();
		
		switch (type) {
		case Node.ELEMENT_NODE: {
			// getLocalName is used here rather than getNodeName, so a prefixed root such as
			// x:ORMSchema still matches; parse turns namespaces on, which is what gives elements a
			// local name.
			String elementName = node.getLocalName();
			if (elementName.equalsIgnoreCase("ORMSchema")) {
				parseSchema(comm,node);
			}else if (elementName.equalsIgnoreCase("ORMMeta")) {
			
			}

			break;
		}

		}//end of switch
		return comm;
		
	}
		
	/**
	 * Copies the schema element's attributes into the commitment's meta record, then reads its
	 * ORMMeta and ORMBody children in document order; other element names and non-element nodes
	 * are skipped.
	 */
	private void parseSchema(DMCommitment comm,Node node) {
		 // Parse Attibutes
		NamedNodeMap classMap = node.getAttributes();
		if (classMap != null) {
			// Context and OntologyBase are both required. getNamedItem gives null for an absent
			// attribute, getNodeValue on that null throws NullPointerException, and the exception
			// ends the whole parse.
			String contextLabel = classMap.getNamedItem("Context").getNodeValue();
			comm.getORMMLData().getORMMeta().setContextLabel(contextLabel);
			String ontologyBase = classMap.getNamedItem("OntologyBase").getNodeValue();
			comm.getORMMLData().getORMMeta().setOntologyBaseURL(ontologyBase);
		}	
		//parse body
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getLocalName();
					
					// Order matters: parseORMMeta stores the Title that the body's predicate and
					// constraint readers put in front of bare object-role IDs, so an ORMMeta
					// placed after the ORMBody is read too late for those IDs.
					if (elementName.equalsIgnoreCase("ORMMeta")) {
						parseORMMeta(comm,aChild);
					}else if (elementName.equalsIgnoreCase("ORMBody")) {
						parseORMBody(comm,aChild);
					}
				}
			}
		}
	}
	
	/**
	 * Builds one row per recognized metadata element, each a two-item Vector of label and value,
	 * and hands the whole list to the meta record in a single addMetaData call at the end. Dublin
	 * Core names are matched exactly, prefix and case included, through getNodeName. Only dc:title
	 * is also stored as the Title meta element.
	 */
	private void parseORMMeta(DMCommitment comm,Node node){
		Vector metadata=new Vector();
		ORMMeta meta = comm.getORMMLData().getORMMeta();
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
						// The value is that of the element's last child node, because each pass of
						// the loop below overwrites it, and it stays empty for an element with no
						// children. For <dc:title>Demo</dc:title> the single text child gives
						// Demo, which becomes the Title and the row DC.Title, Demo.
						String elementValue = "";
						NodeList nodeChildren = aChild.getChildNodes();
						if (nodeChildren!=null) {
							int count = nodeChildren.getLength();
							for (int k =0; k < count;k++) {
									Node child = nodeChildren.item(k);
									elementValue = child.getNodeValue();
									
							}

						}
						if ("dc:title".equals(elementName)) {
							meta.setMetaElement("Title", elementValue);
							Vector row=new Vector();
							row.add("DC.Title");
							row.add(elementValue);
							metadata.add(row);
						}
						
						if ("dc:creator".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Creator");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:subject".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Subject");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:description".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Description");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:publisher".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Publisher");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:contributor".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Contributor");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:date".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Date");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:type".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Type");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:format".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Format");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:identifier".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Identifier");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:source".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Source");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:language".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Language");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:relation".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Relation");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:coverage".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Coverage");
							row.add(elementValue);
							metadata.add(row);
						}
						if ("dc:rights".equals(elementName)) {
							Vector row=new Vector();
							row.add("DC.Rights");
							row.add(elementValue);
							metadata.add(row);
						}
						// Generic Meta elements match in any case and take their row from
						// attributes rather than from text. Name and Content are used when Name
						// exists; otherwise lowercase name and content are used, and both are then
						// required.
						if ("Meta".equalsIgnoreCase(elementName)) {
							String tag_name = "";
							String tag_content = "";
							if(aChild.getAttributes().getNamedItem("Name")!=null){
							 tag_name = aChild.getAttributes().getNamedItem("Name").getNodeValue();
							 tag_content = aChild.getAttributes().getNamedItem("Content").getNodeValue();
							}else{
							tag_name = aChild.getAttributes().getNamedItem("name").getNodeValue();
							tag_content = aChild.getAttributes().getNamedItem("content").getNodeValue();
							
							}
							Vector row=new Vector();
							row.add(tag_name);
							row.add(tag_content);
							metadata.add(row);
						}
						// import_ORMGS adds no row. Its href attribute, which must be present,
						// becomes the ORMGS path.
						if ("import_ORMGS".equals(elementName)) {
							meta.setORMGSPath(aChild.getAttributes().getNamedItem("href").getNodeValue());
						}
					

					}
				}				
			}
		// This runs even when no element matched, in which case it passes an empty Vector.
		meta.addMetaData(metadata);
	}

	/**
	 * Dispatches each element child of a body, by name and ignoring case, to the method that
	 * builds that part and adds it. Subcommitment children go to separate commitments attached to
	 * comm, while every other kind lands in this commitment's ormml.
	 */
	private void parseORMBody(DMCommitment comm,Node node) {
		ORMMLData ormml = comm.getORMMLData();
		// The enclosing list is held in this local and put back on the last line. That lets
		// parseORMBody recurse through parseSubcommitment without either level seeing the other's
		// entries.
		Vector<MLValue> outerValues = values;
		values = new Vector<MLValue>();
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					// Names come from getNodeName, so a prefixed child such as x:Object matches no
					// branch and is skipped.
					if (elementName.equalsIgnoreCase("Object")) {
						parseObjectType(ormml,aChild);
					}else if (elementName.equalsIgnoreCase("Subtype")) {
						parseSubType(ormml,aChild);
					}else if (elementName.equalsIgnoreCase("Predicate")) {
						parsePredicate(ormml,aChild);
					}else if (elementName.equalsIgnoreCase("Constraint")) {
						parseConstraint(ormml,aChild);
					}else if (elementName.equalsIgnoreCase("Subcommitment")) {
						parseSubcommitment(comm,aChild);
					}
					
				}
			}
		}
		// This runs after all body children are read, so objects declared after their Value
		// constraint already exist. Each entry of this body is looked up by object name in its data.
		int valuesSize = values.size();
		// The loop runs only when this body held at least one Value constraint. Each entry passes
		// its item list and datatype to the object it names, looked up in this body's data alone.
		if (valuesSize>0 && ormml!=null) {
			for(int i =0; i<valuesSize;i++){
				MLValue value = values.get(i);
					String objectName = value.getObjectName();
					MLObject ob = ormml.getObject(objectName);
					ob.setValues(value.getValues());
					ob.setDatatype(value.getDatatype());
				
			}
		}
		values = outerValues;
	}
	
	/**
	 * Builds an MLObject from the element's attributes, adds it to the data, and then reads its
	 * Translation and Value children into it. xsi:type and Name are required, and each other
	 * attribute defaults to an empty string. The lexical flag is true only when xsi:type is
	 * exactly LOT, case included, so lot gives false.
	 */
	private void parseObjectType(ORMMLData ormml,Node node) {
		String isLOT = node.getAttributes().getNamedItem(
		"xsi:type").getNodeValue();
		
		String Name = "";
		String Gloss = "";
		String Datatype = "";
		String TermUpperForm = "";
		String NameSpace = "";
					
		Name =node.getAttributes().getNamedItem("Name")
				.getNodeValue();
		// Description takes precedence over Gloss when both exist, and ULO over TermUpperForm
		// below in the same way.
		if(node.getAttributes().getNamedItem("Description") !=null){
		Gloss = node.getAttributes().getNamedItem("Description")
				.getNodeValue();
		}else if(node.getAttributes().getNamedItem("Gloss") !=null){
			Gloss = node.getAttributes().getNamedItem("Gloss")
					.getNodeValue();
		}
		if(node.getAttributes().getNamedItem("Datatype") !=null){
		Datatype = node.getAttributes().getNamedItem(
				"Datatype").getNodeValue();
		}
		if(node.getAttributes().getNamedItem("ULO") !=null){
		TermUpperForm = node.getAttributes().getNamedItem(
				"ULO").getNodeValue();
		}else if(node.getAttributes().getNamedItem("TermUpperForm") !=null){
			TermUpperForm = node.getAttributes().getNamedItem(
				"TermUpperForm").getNodeValue();
		}		
		if(node.getAttributes().getNamedItem("NameSpace") !=null){
		NameSpace = node.getAttributes().getNamedItem(
		"NameSpace").getNodeValue();
		}		
		MLObject ot = new MLObject(Name,Gloss,Datatype,TermUpperForm,isLOT.equals("LOT"));
		ot.setNameSpace(NameSpace);
		// The object is added before its children are read, and the Translation and Value children
		// below reach it through ot.
		ormml.addObject(ot);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					// A Translation needs all four of Language, Name, Description and Reference;
					// any missing one throws NullPointerException.
					if (elementName.equalsIgnoreCase("Translation")) {
						String TrLanguage = aChild.getAttributes().getNamedItem("Language").getNodeValue();
						String TrName = aChild.getAttributes().getNamedItem("Name").getNodeValue();
						String TrDescription = aChild.getAttributes().getNamedItem("Description").getNodeValue();
						String TrReference = aChild.getAttributes().getNamedItem("Reference").getNodeValue();
						ot.addLanguage(new MLLanguage(TrLanguage, TrName, 	TrDescription, TrReference));
					}else if(elementName.equalsIgnoreCase("Value")){
						// As in parseORMMeta, only the last child node's value is kept, so
						// <Value>5</Value> adds 5 and an empty Value element adds an empty string.
						String elementValue = "";
						NodeList nodeChildren = aChild.getChildNodes();
						if (nodeChildren!=null) {
							int count = nodeChildren.getLength();
							for (int k =0; k < count;k++) {
									Node child = nodeChildren.item(k);
									elementValue = child.getNodeValue();
							}//end for
						}//end if
						ot.addValue(elementValue);
					}//end else if value
				}//end if
			}//end for
		}
	}
	
	/**
	 * Fills one MLSubtype from its Parent and Child elements, each needing Object and Role
	 * attributes. The subtype is added even when neither element is present, and elements with
	 * other names are ignored.
	 */
	private void parseSubType(ORMMLData ormml,Node node) {
		MLSubtype subtype = new MLSubtype();
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if (elementName.equalsIgnoreCase("Parent")) {
						subtype.setParent(aChild.getAttributes().getNamedItem("Object").getNodeValue());
						subtype.setParentRole(aChild.getAttributes().getNamedItem("Role").getNodeValue());
					}else if(elementName.equalsIgnoreCase("Child")){
						subtype.setChild(aChild.getAttributes().getNamedItem("Object").getNodeValue());
						subtype.setChildRole(aChild.getAttributes().getNamedItem("Role").getNodeValue());
					}
					
				}
			}
		}		
		ormml.addSubtype(subtype);
		
	}

	/**
	 * Collects each Object_Role child, with required ID, Object and Role attributes, into one
	 * predicate in document order. The predicate is added only after all of its roles are read.
	 */
	private void parsePredicate(ORMMLData ormml,Node node) {
		MLPredicate predicate= new MLPredicate();
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if (elementName.equalsIgnoreCase("Object_Role")) {
						// IDs are normalized to a Title:local form: every _ref_ becomes a colon,
						// and an ID still without a colon gets the current Title in front. With
						// Title Demo, both Demo_ref_r1 and r1 become Demo:r1, while Other_ref_r1
						// stays Other:r1. The constraint readers apply the same rule to element
						// text.
						String id = aChild.getAttributes().getNamedItem("ID").getNodeValue().replaceAll("_ref_", ":");
						if(id.indexOf(":")==-1)
							id = ormml.getORMMeta().getMetaElement("Title")+":"+id;
						MLObject_Role or = new MLObject_Role(id,
								aChild.getAttributes().getNamedItem("Object").getNodeValue(),
								aChild.getAttributes().getNamedItem("Role").getNodeValue()
								);
						predicate.addObject_Role(or);
					}
				}
			}
		}
		ormml.addPredicate(predicate);
	}
	
	
	
	/**
	 * Chooses the builder from the required xsi:type attribute, compared without case. The twelve
	 * ring kinds share one builder that receives the name as written, so Symmetric and SYMMETRIC
	 * both reach parseRingConstraint but record different type strings.
	 */
	private void parseConstraint(ORMMLData ormml,Node node) {
		String constarintName = node.getAttributes().getNamedItem("xsi:type").getNodeValue();
		if(constarintName.equalsIgnoreCase("Mandatory")){
			parseMandatoryConstraint(ormml,node);
		}else if(constarintName.equalsIgnoreCase("Uniqueness")){
			parseUniquenessConstraint(ormml,node);
		}else if(constarintName.equalsIgnoreCase("Exclusion")){
			parseExclusionConstraint(ormml,node);
		}else if(constarintName.equalsIgnoreCase("Reflexive") || 
				 constarintName.equalsIgnoreCase("Irreflexive") || 
				 constarintName.equalsIgnoreCase("Symmetric") ||
				 constarintName.equalsIgnoreCase("Antisymmetric") ||
				 constarintName.equalsIgnoreCase("Transitive") ||
				 constarintName.equalsIgnoreCase("Intransitive") ||
				 constarintName.equalsIgnoreCase("Asymmetric") ||
				 constarintName.equalsIgnoreCase("Acyclic") ||
				 constarintName.equalsIgnoreCase("Acyclic_intransitive") ||
				 constarintName.equalsIgnoreCase("Asymmetric_intransitive") ||
				 constarintName.equalsIgnoreCase("Intransitive_symmetric") ||
				 constarintName.equalsIgnoreCase("Irreflexive_symmetric")
				 ){
			parseRingConstraint(ormml,node,constarintName);
		}else if(constarintName.equalsIgnoreCase("Equality")){
			parseEqualityConstraint(ormml,node);
		}else if(constarintName.equalsIgnoreCase("Subset")){
			parseSubsetConstraint(ormml,node);
		}else if(constarintName.equalsIgnoreCase("Frequency")){
			parseFrequencyConstraint(ormml,node);
		}else if(constarintName.equalsIgnoreCase("Exclusive")){
			parseExclusiveConstraint(ormml,node);
		}else if(constarintName.equalsIgnoreCase("Total")){
			parseTotalConstraint(ormml,node);
		}else if(constarintName.equalsIgnoreCase("Value")){
			// A Value constraint does not become an MLConstraint; it is queued in values and
			// applied by parseORMBody once the whole body is read.
			parseValueConstraint(ormml,node);
		}else{
			// An unrecognized type is printed to standard output, and nothing is added for it.
			System.out.println("constraint "+constarintName);
		}
		
	}
	/**
	 * Collects the items of a Value constraint for the object named by its required Object
	 * attribute. Unlike the other readers, it adds every child node of a value element, not just
	 * the last. The datatype starts as String and is replaced by each value element's required
	 * Datatype attribute, so the last one wins: 1 as Integer then 2 as Decimal give the items 1, 2
	 * with datatype Decimal.
	 */
	private void parseValueConstraint(ORMMLData ormml,Node node) {
		String objectName = node.getAttributes().getNamedItem("Object").getNodeValue();
		String dataType="String";
		Vector<String> valueItems = new Vector<String>();
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("value")){
					 dataType = aChild.getAttributes().getNamedItem("Datatype").getNodeValue();
					 String elementValue = "";
						NodeList nodeChildren = aChild.getChildNodes();
						if (nodeChildren!=null) {
							int count = nodeChildren.getLength();
							for (int k =0; k < count;k++) {
									Node child = nodeChildren.item(k);
									elementValue = child.getNodeValue();
									valueItems.add(elementValue);
							}
						}
					}
					
				}
			}
		}
		// A value element with no children still sets the datatype but adds no item, and a
		// constraint with no value element keeps String and an empty list.
		MLValue value = new MLValue(objectName, valueItems, dataType);
		values.add(value);
	}
	/**
	 * The constraint is added to the data before its children are read, and the parent and
	 * children are then set on total. Every element child is read as the value of its last child
	 * node. Supertype sets the parent, each Subtype adds a child in document order, and other
	 * names are read but not used.
	 */
	private void parseTotalConstraint(ORMMLData ormml,Node node) {
		MLTotal total = new MLTotal();
		MLConstraint constraint = new MLConstraint();
		constraint.setType("Total");
		constraint.setConstraint(total);
		ormml.addConstraint(constraint);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					
					String elementValue = "";
					NodeList nodeChildren = aChild.getChildNodes();
					if (nodeChildren!=null) {
						int count = nodeChildren.getLength();
						for (int k =0; k < count;k++) {
								Node child = nodeChildren.item(k);
								elementValue = child.getNodeValue();
						}//end for
					}//end if
					if(elementName.equalsIgnoreCase("Supertype")){
						total.setParent(elementValue);
					}
					if(elementName.equalsIgnoreCase("Subtype")){
						total.addChild(elementValue);
					}
					
				}
			}
		}		
	}

	/**
	 * Reads the same Supertype and Subtype layout as parseTotalConstraint into an MLExclusive,
	 * recorded under the type Exclusive.
	 */
	private void parseExclusiveConstraint(ORMMLData ormml,Node node) {
		MLExclusive exclusive = new MLExclusive();
		MLConstraint constraint = new MLConstraint();
		constraint.setType("Exclusive");
		constraint.setConstraint(exclusive);
		ormml.addConstraint(constraint);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					
					String elementValue = "";
					NodeList nodeChildren = aChild.getChildNodes();
					if (nodeChildren!=null) {
						int count = nodeChildren.getLength();
						for (int k =0; k < count;k++) {
								Node child = nodeChildren.item(k);
								elementValue = child.getNodeValue();
						}//end for
					}//end if
					if(elementName.equalsIgnoreCase("Supertype")){
						exclusive.setParent(elementValue);
					}
					if(elementName.equalsIgnoreCase("Subtype")){
						exclusive.addChild(elementValue);
					}
					
				}
			}
		}		
	}

	/**
	 * Minimum and Maximum are required attributes and are passed on as the strings found. Each
	 * Object_Role child adds one normalized ID per child node, so with Title Demo an Object_Role
	 * holding the text r1 adds Demo:r1.
	 */
	private void parseFrequencyConstraint(ORMMLData ormml,Node node) {
		MLFrequency frequency = new MLFrequency();
		MLConstraint constraint = new MLConstraint();
		constraint.setType("Frequency");
		constraint.setConstraint(frequency);
		ormml.addConstraint(constraint);
		frequency.setMinimum(node.getAttributes().getNamedItem("Minimum").getNodeValue());
		frequency.setMaximum(node.getAttributes().getNamedItem("Maximum").getNodeValue());
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("Object_Role")){
						String elementValue = "";
						NodeList nodeChildren = aChild.getChildNodes();
						if (nodeChildren!=null) {
							int count = nodeChildren.getLength();
							for (int k =0; k < count;k++) {
									Node child = nodeChildren.item(k);
									elementValue = child.getNodeValue().replaceAll("_ref_", ":");
										if(elementValue.indexOf(":")==-1)
											elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
										frequency.addObjectRoleID(elementValue);
							}//end for
						}//end if
						
					}//end if
					
				}
			}
		}			
	}
	
	/**
	 * Reads Parent and Child groups, each a list of Object_Role elements whose text is an
	 * object-role ID, into the subset's parent and child ID lists. The name test on every node
	 * lets whitespace text nodes, whose name is #text, fall through. With Title Demo, the text r2
	 * under Child is stored as the child ID Demo:r2.
	 */
	private void parseSubsetConstraint(ORMMLData ormml,Node node) {
		MLSubset subset = new MLSubset();
		MLConstraint constraint = new MLConstraint();
		constraint.setType("Subset");
		constraint.setConstraint(subset);
		ormml.addConstraint(constraint);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("Parent")){
						NodeList subnodes = aChild.getChildNodes();
						if (subnodes!=null) {
							int subnodesCount = subnodes.getLength();
							for (int j =0; j< subnodesCount;j++) {
								Node childNode = subnodes.item(j);
								String nodeName = childNode.getNodeName();
								if(nodeName.equalsIgnoreCase("Object_Role")){
								String elementValue = "";
								NodeList nodeChildren = childNode.getChildNodes();
								if (nodeChildren!=null) {
									int count = nodeChildren.getLength();
									for (int k =0; k < count;k++) {
											Node child = nodeChildren.item(k);
											elementValue = child.getNodeValue().replaceAll("_ref_", ":");
											if(elementValue.indexOf(":")==-1)
												elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
											subset.addParentObjectRoleID(elementValue);
									}//end for
								}//end if
								}
							}
						}
					}else if(elementName.equalsIgnoreCase("Child")){
						NodeList subnodes = aChild.getChildNodes();
						if (subnodes!=null) {
							int subnodesCount = subnodes.getLength();
							for (int j =0; j< subnodesCount;j++) {
								Node childNode = subnodes.item(j);
								String nodeName = childNode.getNodeName();
								if(nodeName.equalsIgnoreCase("Object_Role")){
								String elementValue = "";
								NodeList nodeChildren = childNode.getChildNodes();
								if (nodeChildren!=null) {
									int count = nodeChildren.getLength();
									for (int k =0; k < count;k++) {
											Node child = nodeChildren.item(k);
											elementValue = child.getNodeValue().replaceAll("_ref_", ":");
											if(elementValue.indexOf(":")==-1)
												elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
											subset.addChildObjectRoleID(elementValue);
									}//end for
								}//end if
								}
							}
						}
						
					}
				}
			}
		}			
	}

	/**
	 * Uses the same layout as parseSubsetConstraint, with First and Second groups in place of
	 * Parent and Child. IDs from each group go to the matching list of the MLEquality.
	 */
	private void parseEqualityConstraint(ORMMLData ormml,Node node) {
		MLEquality equality = new MLEquality();
		MLConstraint constraint = new MLConstraint();
		constraint.setType("Equality");
		constraint.setConstraint(equality);
		ormml.addConstraint(constraint);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("First")){
						NodeList subnodes = aChild.getChildNodes();
						if (subnodes!=null) {
							int subnodesCount = subnodes.getLength();
							for (int j =0; j< subnodesCount;j++) {
								Node childNode = subnodes.item(j);
								String nodeName = childNode.getNodeName();
								if(nodeName.equalsIgnoreCase("Object_Role")){
								String elementValue = "";
								NodeList nodeChildren = childNode.getChildNodes();
								if (nodeChildren!=null) {
									int count = nodeChildren.getLength();
									for (int k =0; k < count;k++) {
											Node child = nodeChildren.item(k);
											elementValue = child.getNodeValue().replaceAll("_ref_", ":");
											if(elementValue.indexOf(":")==-1)
												elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
											equality.addFirstObjectRoleID(elementValue);
									}//end for
								}//end if
								}
							}
						}
					}else if(elementName.equalsIgnoreCase("Second")){
						NodeList subnodes = aChild.getChildNodes();
						if (subnodes!=null) {
							int subnodesCount = subnodes.getLength();
							for (int j =0; j< subnodesCount;j++) {
								Node childNode = subnodes.item(j);
								String nodeName = childNode.getNodeName();
								if(nodeName.equalsIgnoreCase("Object_Role")){
								String elementValue = "";
								NodeList nodeChildren = childNode.getChildNodes();
								if (nodeChildren!=null) {
									int count = nodeChildren.getLength();
									for (int k =0; k < count;k++) {
											Node child = nodeChildren.item(k);
											elementValue = child.getNodeValue().replaceAll("_ref_", ":");
											if(elementValue.indexOf(":")==-1)
												elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
											equality.addSecondObjectRoleID(elementValue);
									}//end for
								}//end if
								}
							}
						}
						
					}
				}
			}
		}			
	}
	
	/**
	 * Uses the same First and Second layout as parseEqualityConstraint to fill an MLExclusion.
	 */
	private void parseExclusionConstraint(ORMMLData ormml,Node node) {
		MLExclusion exclusion = new MLExclusion();
		MLConstraint constraint = new MLConstraint();
		constraint.setType("Exclusion");
		constraint.setConstraint(exclusion);
		ormml.addConstraint(constraint);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("First")){
						NodeList subnodes = aChild.getChildNodes();
						if (subnodes!=null) {
							int subnodesCount = subnodes.getLength();
							for (int j =0; j< subnodesCount;j++) {
								Node childNode = subnodes.item(j);
								String nodeName = childNode.getNodeName();
								if(nodeName.equalsIgnoreCase("Object_Role")){
								String elementValue = "";
								NodeList nodeChildren = childNode.getChildNodes();
								if (nodeChildren!=null) {
									int count = nodeChildren.getLength();
									for (int k =0; k < count;k++) {
											Node child = nodeChildren.item(k);
											elementValue = child.getNodeValue().replaceAll("_ref_", ":");
											if(elementValue.indexOf(":")==-1)
												elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
												exclusion.addFirstObjectRoleID(elementValue);
									}//end for
								}//end if
								}
							}
						}
					}else if(elementName.equalsIgnoreCase("Second")){
						NodeList subnodes = aChild.getChildNodes();
						if (subnodes!=null) {
							int subnodesCount = subnodes.getLength();
							for (int j =0; j< subnodesCount;j++) {
								Node childNode = subnodes.item(j);
								String nodeName = childNode.getNodeName();
								if(nodeName.equalsIgnoreCase("Object_Role")){
								String elementValue = "";
								NodeList nodeChildren = childNode.getChildNodes();
								if (nodeChildren!=null) {
									int count = nodeChildren.getLength();
									for (int k =0; k < count;k++) {
											Node child = nodeChildren.item(k);
												elementValue = child.getNodeValue().replaceAll("_ref_", ":");
												if(elementValue.indexOf(":")==-1)
													elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;	
											exclusion.addSecondObjectRoleID(elementValue);
									}//end for
								}//end if
								}
							}
						}
						
					}
				}
			}
		}			
	}
	
	/**
	 * The type string from parseConstraint is stored both as the ring's current constraint and as
	 * the constraint type, in the case it had in the document. The Object_Role children then add
	 * normalized IDs in document order.
	 */
	private void parseRingConstraint(ORMMLData ormml,Node node,String type) {
		MLRing ring = new MLRing();
		MLConstraint constraint = new MLConstraint();
		ring.setCurrentConstraint(type);
		constraint.setType(type);
		constraint.setConstraint(ring);
		ormml.addConstraint(constraint);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("Object_Role")){
						String elementValue = "";
						NodeList nodeChildren = aChild.getChildNodes();
						if (nodeChildren!=null) {
							int count = nodeChildren.getLength();
							for (int k =0; k < count;k++) {
									Node child = nodeChildren.item(k);
									elementValue = child.getNodeValue().replaceAll("_ref_", ":");
									if(elementValue.indexOf(":")==-1)
										elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
										ring.addObjectRoleID(elementValue);
							}//end for
						}//end if
						
					}//end if
					
				}
			}
		}		
	}

	/**
	 * Collects normalized object-role IDs from the Object_Role children into one uniqueness
	 * constraint; elements with other names are ignored.
	 */
	private void parseUniquenessConstraint(ORMMLData ormml,Node node) {
		MLUniqueness uni = new MLUniqueness();
		MLConstraint constraint = new MLConstraint();
		constraint.setType("Uniqueness");
		constraint.setConstraint(uni);
		ormml.addConstraint(constraint);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("Object_Role")){
						String elementValue = "";
						NodeList nodeChildren = aChild.getChildNodes();
						if (nodeChildren!=null) {
							int count = nodeChildren.getLength();
							for (int k =0; k < count;k++) {
									Node child = nodeChildren.item(k);
									elementValue = child.getNodeValue().replaceAll("_ref_", ":");
									if(elementValue.indexOf(":")==-1)
										elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
										uni.addObjectRoleID(elementValue);
							}//end for
						}//end if
						
					}//end if
					
				}
			}
		}		
	}
	
	/**
	 * Collects normalized object-role IDs from the Object_Role children into one mandatory
	 * constraint, in document order.
	 */
	private void parseMandatoryConstraint(ORMMLData ormml,Node node) {
		MLMandatory man = new MLMandatory();
		MLConstraint constraint = new MLConstraint();
		constraint.setType("Mandatory");
		constraint.setConstraint(man);
		ormml.addConstraint(constraint);
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("Object_Role")){
						String elementValue = "";
						NodeList nodeChildren = aChild.getChildNodes();
						if (nodeChildren!=null) {
							int count = nodeChildren.getLength();
							for (int k =0; k < count;k++) {
									Node child = nodeChildren.item(k);
									elementValue = child.getNodeValue().replaceAll("_ref_", ":");
									if(elementValue.indexOf(":")==-1)
										elementValue = ormml.getORMMeta().getMetaElement("Title")+":"+elementValue;
										man.addObjectRoleID(elementValue);
							}//end for
						}//end if
						
					}//end if
					
				}
			}
		}		
	}	
	/**
	 * Adds one sub-commitment to comm for each ORMSchema child, in document order, and skips other
	 * children. Each nested commitment gets its own ORMMLData, so its objects and constraints stay
	 * apart from the enclosing ones, and its bare IDs take the nested ORMMeta's Title.
	 */
	private void parseSubcommitment(DMCommitment comm,Node node) {
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			for (int i =0; i < len;i++) {
				Node aChild = children.item(i);
				if (aChild.getNodeType()== Node.ELEMENT_NODE) {
					String elementName = aChild.getNodeName();
					if(elementName.equalsIgnoreCase("ORMSchema")){
						// Each nested ORMSchema becomes its own commitment through
						// parseCommitment.
						comm.addSubCommitment(parseCommitment(aChild));
					}
				}
			}
		}
		
	}
	
	/**
	 * Parses the document at uri with a DOM parser class loaded by name, and returns the
	 * commitment built from its root element. A failure to load the class, set a feature or read
	 * the document is thrown to the caller, and no partial commitment is returned.
	 */
	public DMCommitment parse(String uri) throws Exception{
		DOMParserWrapper parser = (DOMParserWrapper)Class.forName("dom.wrappers.DOMParser").newInstance();
		// Namespaces are on, which gives parseCommitment a local name for the root element. DTD
		// validation is off, while XML Schema validation is on with full checking off.
		parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", true);
		parser.setFeature ("http://xml.org/sax/features/validation", false); 
		parser.setFeature ("http://xml.org/sax/features/namespaces", true); 
		parser.setFeature ("http://apache.org/xml/features/validation/schema", true); 
		parser.setFeature ("http://apache.org/xml/features/validation/schema-full-checking", false); 		
		// no external entity resolution
		parser.setFeature ("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
		Document document = parser.parse(uri);
		DMCommitment comm =  parseCommitment(document.getDocumentElement());
		return comm;
}
	
	/**
	 * Parses one fixed local file and discards the result; any exception is printed as a stack
	 * trace.
	 */
	public static void main(String[] args) {
		try{
			new   CParser().parse("file:c:\\ex.xml");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
