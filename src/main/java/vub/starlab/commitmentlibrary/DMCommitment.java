package vub.starlab.commitmentlibrary;

import java.util.Vector;

import vub.starlab.ORMML.ORMMLData;

/**
 * A commitment held as ORMML data, together with its ordered subcommitments.
 */
public class DMCommitment {
	
    private ORMMLData ormml;


    private Vector subCommitments = new Vector();

    /**
     * Written as the order attribute of the enclosing Subcommitment element. Defaults to 0.
     */
    private int order=0;
    /**
     * Creates a new instance of DMCommitment
     */
    public DMCommitment()
    {
        
    }

    public DMCommitment(ORMMLData ormml)
    {
        this.ormml=ormml;

    }

    /**
     * @return the ORMML data of this commitment
     */
    public ORMMLData getORMMLData() {
        return ormml;
    }

    /**
     * @param newValue the new ORMML data of this commitment
     */
    public void setORMMLData(ORMMLData newValue) {
        ormml = newValue;
    }

    public void addSubCommitment(DMCommitment subCommitment)
    {
        this.subCommitments.add(subCommitment);
    }

    public Vector getSubCommitments()
    {
        // Returns the live vector, so changes by callers affect this commitment.
        return subCommitments;
    }

    /**
     * @return order
     */
    public int getOrder() {
        return order;
    }

    /**
     * Sets the order
     * @param order new order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public String toString()
    {
        // Throws NullPointerException when no ORMML data is set, as after the no-argument
        // constructor.
        return ormml.getORMMeta().getMetaElement("Title");
    }

    /**
     * Generates the ORMML information for this module
     */
    public String generateORMML()
    {
        String out=generateORMML(this);
        return out;
    }

    /**
     * Recursive. Each subcommitment's full document is built first. Its text from "<ORMSchema"
     * onward is then nested inside this body, so the nesting depth follows the subcommitment tree.
     */
    private String generateORMML(DMCommitment commitment)
    {
        String out = "";
        out+=commitment.getORMMLData().generateORMML();
		
        // Cuts the closing body tag and everything after it, so subcommitments land inside the
        // body. The generated text must contain "</ORMBody>", or substring throws.
        out=out.substring(0,out.indexOf("</ORMBody>"));
        //the subcommitments (and their own subcommitments) are nested inside the body
		
        Vector subcomms=commitment.getSubCommitments();
        int count=subcomms.size();
        for(int i=0;i<count;i++)
        {
            String aSubComm=generateORMML((DMCommitment)subcomms.get(i));
            out+="<Subcommitment order = '"+((DMCommitment)subcomms.get(i)).getOrder()+"'>\n";
            
            // Drops whatever precedes "<ORMSchema" in the child text. The child text already ends
            // with its own closing tags from line 106.
            out+=aSubComm.substring(aSubComm.indexOf("<ORMSchema"))+"\n";
            
            out+="</Subcommitment>\n";
            
        }
        out+="</ORMBody>\n</ORMSchema>";
        return out;
    }
}
