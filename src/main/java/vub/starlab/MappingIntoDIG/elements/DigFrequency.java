package vub.starlab.MappingIntoDIG.elements;

/**
 * Holds the role, concept and relation names of a frequency entry plus its minimum and maximum
 * bounds, all as strings behind unchecked setters and getters. The setter names differ from the
 * field names they fill.
 */
public class DigFrequency
{
      private String RoleName;
      private String ConceptName;
      private String RelationName;
      /**
       * The bounds stay unparsed text, and nothing checks that the minimum is not above the
       * maximum.
       */
      private String Fmin;
      private String Fmax;
      public void setFrequencyRole(String ID){this.RoleName = ID;}
      public String getFrequencyRole(){return RoleName;}
      public void setFrequencyConcept(String ID){this.ConceptName = ID;}
      public String getFrequencyConcept(){return ConceptName;}
      public void setFrequencyRelation(String ID){this.RelationName = ID;}
      public String getFrequencyRelation(){return RelationName;}    
      public void setFrequencyFmin(String min){this.Fmin = min;}
      public String getFrequencyFmin(){return Fmin;}    
      public void setFrequencyFmax(String max){this.Fmax = max;}
      public String getFrequencyFmax(){return Fmax;}  
      public void print(){System.out.println(toString());}
}
