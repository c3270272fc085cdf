/*
 * Value holder: the constructor sets the three parts once and only getters follow, with no setters
 * and no equals, so two statements with equal parts are still distinct objects.
 */
package vub.starlab.RDFSParser.elements;

/**
 * One RDF triple of local names: subject, predicate and object.
 */
public class RDFStatement {

    private String subject;
    private String predicate;
    private String object;

    public RDFStatement(String subject,String predicate,String object)  {
        this.subject = subject;
        this.predicate = predicate;
        this.object = object;
    }

    public String getSubject()                                          {
        return subject;
    }

    public String getPredicate()                                        {
        return predicate;
    }

    public String getObject()                                           {
        return object;
    }
}
