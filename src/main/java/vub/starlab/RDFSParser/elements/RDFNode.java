/*
 * Groups RDF statements under one subject ID and reports whether that subject is typed as a class
 * or as a property. addStatement keeps only statements whose subject equals the ID, ignoring case,
 * so toString, isClass and isProperty all work on that subject's statements alone.
 */
package vub.starlab.RDFSParser.elements;

import java.util.Vector;

public class RDFNode {

    private String ID;
    /**
     * Raw Vector of RDFStatement objects; getStatements returns this same Vector, so anything a
     * caller adds to it goes straight in without the subject check.
     */
    private Vector statements;

    public RDFNode(String ID)                                                   {
        this.ID = ID;
        statements = new Vector();
    }

    public String getID()                                                       {
        return ID;
    }

    public Vector getStatements()                                               {
        return statements;
    }

    public void addStatement(RDFStatement statement)                            {
        // A statement for another subject is dropped without notice; "node1" and "NODE1" count as
        // the same subject.
        if(statement.getSubject().equalsIgnoreCase(ID))
            statements.add(statement);
    }

    public String toString()                                                    {
        String out = ID+"\n";
        for(int i=0;i<statements.size();i++)                                    {
            RDFStatement statement = (RDFStatement)statements.get(i);
            out += "\t" + statement.getPredicate() + " " + statement.getObject()  + "\n";
        }
        return out;
    }

    /**
     * Scans for predicate "type" with object "class" in any letter case, so "Type"/"CLASS"
     * matches; it returns at the first match. Whole strings are compared, so a predicate or object
     * written as a full URI does not match.
     */
    public boolean isClass()                                                    {
        int statementsSize = statements.size();
        for(int i=0;i<statementsSize;i++)                                       {
            RDFStatement statement = (RDFStatement)statements.get(i);
            if(statement.getPredicate().equalsIgnoreCase("type") &&
               statement.getObject().equalsIgnoreCase("class"))
                return true;
        }
        return false;
    }

    /**
     * Same scan as isClass, except that the object must be "property".
     */
    public boolean isProperty()                                                    {
        int statementsSize = statements.size();
        for(int i=0;i<statementsSize;i++)                                          {
            RDFStatement statement = (RDFStatement)statements.get(i);
             if(statement.getPredicate().equalsIgnoreCase("type") &&
               statement.getObject().equalsIgnoreCase("property"))
                return true;
        }
        return false;
    }
}
