/*
 * Supplies the fixed XML tag text for DIG description-logic requests: empty start and end tags for
 * the concept operators, tags that carry a name or count attribute, and the full headers and
 * footers for tells and asks documents. None of the methods reads or writes state, so callers
 * build a message by concatenating calls in nesting order. For example, a tells header, then a
 * concept definition or an impliesc start tag with its operands and end tag, then the tells end
 * tag.
 */
package vub.starlab.MappingIntoDIG.elements;

public class DigSyntax {
	
    /**
     * Nothing is initialised because the class has no fields, so one instance can serve any number
     * of callers.
     */
    public DigSyntax() {

    }

    public String getDigNotStartTag() {
        return "<not>";
    }

    public String getDigNotEndTag() {
        return "</not>";
    }

    public String getDigAndStartTag() {
        return "<and>";
    }

    public String getDigAndEndTag() {
        return "</and>";
    }

    public String getDigOrStartTag() {
        return "<or>";
    }

    public String getDigOrEndTag() {
        return "</or>";
    }

    public String getDigDisjointStartTag() {
        return "<disjoint>";
    }

    public String getDigDisjointEndTag() {
        return "</disjoint>";
    }

    public String getDigInverseStartTag() {
        return "<inverse>";
    }

    public String getDigInverseEndTag() {
        return "</inverse>";
    }

    public String getDigEqualcStartTag() {
        return "<equalc>";
    }

    public String getDigEqualcEndTag() {
        return "</equalc>";
    }

    public String getDigImpliescStartTag() {
        return "<impliesc>";
    }

    public String getDigImpliescEndTag() {
        return "</impliesc>";
    }

    /**
     * Max is placed into the num attribute as given, so "2" gives <atmost num="2" > with a space
     * before the bracket. The caller writes the role and concept content next and closes with
     * getDigAtMostEndTag.
     */
    public String getDigAtMostStartTag(String Max) {
        return "<atmost num=\"" + Max + "\" >";
    }

    public String getDigAtMostEndTag() {
        return "</atmost>";
    }

    public String getDigAtLeastStartTag(String Min) {
        return "<atleast num=\"" + Min + "\" >";
    }

    public String getDigAtLeastEndTag() {
        return "</atleast>";
    }

    public String getDigAllStartTag() {
        return "<all>";
    }

    public String getDigAllEndTag() {
        return "</all>";
    }

    public String getDigSomeStartTag() {
        return "<some>";
    }

    public String getDigSomeEndTag() {
        return "</some>";
    }

    public String getDigIsetStartTag() {
        return "<iset>";
    }

    public String getDigIsetEndTag() {
        return "</iset>";
    }

    public String getDigIndividualTag(String individual) {
        return "<individual name=\"" + individual + "\"/>";
    }

    public String getDigDefindIvidualTag(String individual) {
        return "<defindividual name=\"" + individual + "\"/>";
    }

    public String getDigCatomTag(String concept) {
        return "<catom name=\"" + concept + "\"/>";
    }

    public String getDigRatomTag(String role) {
        return "<ratom name=\"" + role + "\"/>";
    }

    /**
     * Unlike the other tag methods, this one returns a complete element around a fragment the
     * caller has already built. For example, passing getDigRatomTag("r") yields <functional><ratom
     * name="r"/></functional>.
     */
    public String getDigFunctionalTag(String relationRole) {
        return "<functional>" + relationRole + "</functional>";
    }

    public String getDigBottomTag() {
        return "<bottom/>";
    }

    public String getDigDefRolelTag(String role) {
        return "<defrole name=\"" + role + "\"/>";
    }

    public String getDigDefConceptTag(String concept) {
        return "<defconcept name=\"" + concept + "\"/>";
    }

    /**
     * The id attribute labels this query so the reply can be matched to it. It must be closed with
     * getDigAskSatisfiableEndTag after the concept expression.
     */
    public String getDigAskSatisfiableStratTag(String IDname) {
        return "<satisfiable id=\"" + IDname + "\">";
    }

    public String getDigAskSatisfiableEndTag() {
        return "</satisfiable>";
    }

    /**
     * Opens a tells document with an XML declaration in ISO-8859-1, the tells root with the DIG
     * namespace and schema location, and a clearKB element. Because clearKB comes first, the
     * reasoner's knowledge base is emptied before the statements that follow are told.
     */
    public String getDigDefTellsStartTag() {
        return "<?xml"+ " version=\"1.0\" encoding=\"ISO-8859-1\"?> \n"+
               " <tells \n"+ 
               " xmlns=\"http://dl.kr.org/dig/2003/02/lang\"  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \n"+
               " xsi:schemaLocation=\"http://dl.kr.org/dig/2003/02/lang http://dl-web.man.ac.uk/dig/2003/02/dig.xsd\" > \n"+
               " <clearKB/> \n";
    }
    
    public String getDigDefTellsEndTag() {
        return " </tells>\n";
    }
    
    /**
     * Same header shape as the tells version but with an asks root and no clearKB, so sending
     * queries leaves previously told statements in place.
     */
    public String getDigDefAsksStartTag() {
        return "<?xml"+ " version=\"1.0\" encoding=\"ISO-8859-1\"?> \n"+
                " <asks \n"+
                " xmlns=\"http://dl.kr.org/dig/2003/02/lang\"  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \n"+
                " xsi:schemaLocation=\"http://dl.kr.org/dig/2003/02/lang http://dl-web.man.ac.uk/dig/2003/02/dig.xsd\" > \n" ;
     }

    public String getDigDefAsksEndTag() {
        return " </asks>\n";
     }   
    
}
