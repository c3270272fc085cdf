/*
 * Translates a schema of object types, predicates, subtypes and constraints into a DIG tells
 * document, writes it to a file, hands it to a RacerClient, then builds ask documents and turns
 * the reasoner's output file into readable reports. buildTellKnowledge creates the DigMLSchema and
 * calls one builder per axiom kind in a fixed order. Each builder resets the shared field s, fills
 * it from the schema and returns it for concatenation. The ask builders reuse that schema and the
 * predicate list cached during the tell, so a tell must be built on the same instance first. All
 * file paths, the host and the port come from a settings file whose lines are read by zero-based
 * index.
 */
package vub.starlab.MappingIntoDIG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import vub.starlab.MappingIntoDIG.RacerClient.RacerClient;
import vub.starlab.MappingIntoDIG.RacerClient.ReadWriteTextFile;
import vub.starlab.MappingIntoDIG.elements.DigEquality;
import vub.starlab.MappingIntoDIG.elements.DigExclusion;
import vub.starlab.MappingIntoDIG.elements.DigExclusive;
import vub.starlab.MappingIntoDIG.elements.DigFrequency;
import vub.starlab.MappingIntoDIG.elements.DigMLSchema;
import vub.starlab.MappingIntoDIG.elements.DigMandatory;
import vub.starlab.MappingIntoDIG.elements.DigObjectType;
import vub.starlab.MappingIntoDIG.elements.DigPredicate;
import vub.starlab.MappingIntoDIG.elements.DigRing;
import vub.starlab.MappingIntoDIG.elements.DigSubset;
import vub.starlab.MappingIntoDIG.elements.DigSubtype;
import vub.starlab.MappingIntoDIG.elements.DigSyntax;
import vub.starlab.MappingIntoDIG.elements.DigTotal;
import vub.starlab.MappingIntoDIG.elements.DigUniqueness;
import vub.starlab.MappingIntoDIG.elements.DigValue;
import vub.starlab.dogmamodeler.settings.DMCore;

public class DigGenerator {

    private DMCore core = new DMCore();
    /**
     * Tell and Ask keep the last document built, so each new build or ask overwrites them.
     */
    private String Tell = "";
    private String Ask = "";
    
    /**
     * Scratch fields shared by the mandatory, uniqueness and frequency builders; after a build
     * they still hold the values of the last constraint written.
     */
    private String rolename = "";
    private String conceptname = ""; 
    private String relationname = ""; 
    
    /**
     * Set as a side effect by getFileLine and getArrayTextFile to the lines of the file read last;
     * getResponse declares its own local list of the same name instead.
     */
    private ArrayList arrayFile;  
    /**
     * Shared accumulator: every getDig builder assigns it afresh, appends its axioms and returns
     * it, so each returned string must be used before the next builder runs.
     */
    private String s;
    /**
     * Relative to the working directory.
     */
    private String settingfilepath = "nlsetting/DIGKnowledge/RacerSettings.txt"; 
    
    /**
     * Replaced by buildTellKnowledge with a schema built from the caller's vectors; until then the
     * ask builders read this initial instance.
     */
    private DigMLSchema DIGMLschema = new DigMLSchema();
    /**
     * Produces the DIG tag strings that every builder concatenates.
     */
    private DigSyntax DIG = new DigSyntax();
 
    /**
     * Caches of the schema's lists, each refreshed by the builder that reads it; DIGPredicate is
     * also read by getDigAskAllRelationships, which does not refresh it itself.
     */
    private Vector<DigObjectType> DIGObjectType = new Vector<DigObjectType>();       
    private Vector<DigPredicate> DIGPredicate = new Vector<DigPredicate>();
    private Vector<DigMandatory> ConsMandatory = new Vector<DigMandatory>();
    private Vector<DigUniqueness> ConsUniqueness = new Vector<DigUniqueness>();
    private Vector<DigFrequency> ConsFrequency = new Vector<DigFrequency>();
    private Vector<DigSubtype> ConsSubtype = new Vector<DigSubtype>(); 
    private Vector<DigTotal> ConsTotal = new Vector<DigTotal>(); 
    private Vector<DigExclusive> ConsExclusive = new Vector<DigExclusive>(); 
    private Vector<DigSubset> ConsSubset = new Vector<DigSubset>(); 
    private Vector<DigEquality> ConsEquality = new Vector<DigEquality>(); 
    private Vector<DigExclusion> ConsExclusion = new Vector<DigExclusion>(); 
    private Vector<DigValue> ConsValue = new Vector<DigValue>();     
    private Vector<DigRing> ConsRing = new Vector<DigRing>(); 

       
public DigGenerator() {
    
 }

 /**
  * Public entry point for building and sending the tells; the returned string is exactly the
  * document written to the tell file.
  */
 public String getTellKnowledge(Vector objecttype,Vector predicate,Vector subtype,Vector constraint) throws IOException{
     
     return buildTellKnowledge(objecttype,predicate,subtype,constraint);
  }
 
 
 /**
  * Reads the reasoner output file and renders it for ResponseType 0 (tell result), 1 (schema), 2
  * (concepts) or 3 (roles). Any other value returns the raw file text built by the first loop,
  * since no case overwrites it. It reads whatever the file holds at that moment, so it has to
  * follow the matching send.
  */
 public String getResponse(int ResponseType) throws IOException{
    
     
     // Flips to true as soon as one answer line starts with true, and never goes back to false.
     boolean SchemaSatisfiable = false;
     String responseFile = ""; 
     String responseTell = "";
     String responseAsk = "";
     String ResponseFalse = "";
     String ResponseTrue = "";
     
     // Settings line index 2 is the same output path that sendKnowledgeBaseToRacer passes to the
     // client.
     String output = getFileLine(settingfilepath, 2);       
     ArrayList arrayFile = new ArrayList();
     Vector<String> ResponseDescription = new Vector <String>();
     
     arrayFile = loadFile(output);
       for (int i = 0; i < arrayFile.size(); i++) {//the whole file as one string
           responseFile += (arrayFile.get(i)).toString() + "\n";
       } 
       
       // answers of the reasoner start at line 14 of the output file
       for (int i = 14; i < arrayFile.size(); i++) {
                   // Index 14 is the fifteenth line. Lines of eight characters or fewer are
                   // skipped. This loop runs for every ResponseType, though only types 1 to 3 use
                   // what it collects.
                   responseAsk = (arrayFile.get(i)).toString(); 
                   if(responseAsk.length()>8){
                       if(ResponseType == 1){
                           // Takes the four characters after the first '<'. For a line such as
                           // <true id="A"/>, '<' is at index 0, so substring(1, 5) gives true. The
                           // comparison ignores case.
                           ResponseTrue =  responseAsk.substring((responseAsk.indexOf("<") + 1), responseAsk.indexOf("<") + 5);
                           if(ResponseTrue.equalsIgnoreCase("true"))
                             SchemaSatisfiable = true;
                       }
                       else{
                           // Takes the five characters after the first '<'. On false, it keeps the
                           // text from two characters past '=' up to three before the end. For
                           // <false id="Person"/> (length 20), '=' is at index 9, so substring(11,
                           // 17) gives Person.
                           ResponseFalse =  responseAsk.substring((responseAsk.indexOf("<") + 1), responseAsk.indexOf("<") + 6);
                           if(ResponseFalse.equalsIgnoreCase("false"))
                             ResponseDescription.addElement(responseAsk.substring(responseAsk.indexOf("=")+2, responseAsk.length()-3));
                       }
                   } 
       } 
       
       switch(ResponseType){
           
           //---------------- Tell Knowledge ---------------------------
           case 0:     
               // Rebuilds the full output text into responseTell so that it can be appended after
               // the error banner.
               for (int i = 0; i < arrayFile.size(); i++) {//the whole file as one string
              responseTell += (arrayFile.get(i)).toString() + "\n";
          } 
             
             
              responseFile = responseTell;
              String TellStr = "";
              
              // The status is read from the second-to-last line: for <ok/>, characters 1 and 2
              // give ok. Any other status yields the error banner followed by the whole output.
              // The file needs at least two lines for this read.
              TellStr = (arrayFile.get(arrayFile.size()-2)).toString();
              TellStr = TellStr.substring(1, 3);
              if(TellStr.equalsIgnoreCase("ok"))
                responseFile = " A new knowledge base is successfuly built... \n";
              else{
                responseFile = " Error!! the knowledge Base cannot be built. \n\n";
                responseFile += "--------------------------------------------------------\n\n";
                responseFile += responseTell;
              }
             break;
           //------------------Schema Satisfiability Reasoning ------------------- 
           case 1:
              responseFile = "--------------------------------------------------------\n            Schema Satisfiability Reasoning:\n--------------------------------------------------------\n\n";
              if(SchemaSatisfiable)
                responseFile += " This schema is Satisfiable.\n";
              else
                responseFile += " This schema is Unsatisfiable!\n";
              
              responseFile += "\n--------------------------------------------------------\n\n";
             break;
            //----------------------- Concept Satisfiability Reasoning -------------------------  
           case 2:
              responseFile = "----------------------------------------------------------\n            Concept Satisfiability Reasoning:\n----------------------------------------------------------\n\n";
              // An empty list means no answer line reported false, which also happens when the
              // output has fewer than 15 lines.
              if(ResponseDescription.size()== 0)
                responseFile += "All Concepts in this schema are Satisfiable.\n";
              else{
                   responseFile += "The following Concept(s) in the schema cannot be Satisfied:\n\n";
                   // Numbering starts at 1 and follows the order of the answer lines.
                   int no=1;
                   for(int i=0;i<ResponseDescription.size();i++)                        
                        responseFile += " "+(no++)+"-  " + ResponseDescription.get(i).toString() + "\n";                        

                 }
              responseFile += "\n----------------------------------------------------------\n\n";
           break;
           //-------------------------------- Role Satisfiability Reasoning-------------------------------- 
           case 3:
              responseFile = "-------------------------------------------------------\n            Role Satisfiability Reasoning:\n-------------------------------------------------------\n\n";
              if(ResponseDescription.size()== 0)
                responseFile += " All Roles in this schema are Satisfiable.\n";
              else{
                   responseFile += " The following Role(s) in the schema cannot be Satisfied:\n";
                  int no=1;
                   for(int i=0;i<ResponseDescription.size();i++)
                        responseFile += " "+(no++)+"-  " + ResponseDescription.get(i).toString() + "\n";
                  
                 }
              responseFile += "\n-------------------------------------------------------\n\n";              
              break;
           }
       return responseFile;
}

 private String buildTellKnowledge(Vector objecttype,Vector predicate,Vector subtype,Vector constraint) throws IOException {
     
     //To build the knowledge
    
     DIGMLschema = new DigMLSchema(objecttype, predicate,subtype,constraint);
     Tell = getDigTellStart();
     Tell += getDigDefaultDataType();
     Tell += getDigConceptDefinition();
     Tell += getDigConceptDataType();
     Tell += getDigPredicateAndRoleDefinition();
     Tell += getDigPredicate();
     Tell += getDigDefConceptRole();
     Tell += getDigMandatoryAndDisjunctiveConstraint();
     Tell += getDigUniquenessConstraint();
     Tell += getDigFrequencyConstraint();
     Tell += getDigSubtypeConstraint();
     Tell += getDigTotalConstraint();
     Tell += getDigExclusiveConstraint();
     Tell += getDigSubsetConstraint();
     Tell += getDigEqualityConstraint();
     Tell += getDigExclusionConstraint();
     Tell += getDigValueConstraint();
     Tell += getDigRingConstraint();
     Tell += getDigTellEnd();
    
     //to send the tell file to racer
     sendKnowledgeBaseToRacer(Tell,0);

    return Tell;
 }
 
 
 public String getAskSchemaSatisfiable() throws IOException{
     Ask = getDigAskStart();
     Ask += getDigAskAllConcepts();
     Ask += getDigAskEnd();
      sendKnowledgeBaseToRacer(Ask,1);
     return Ask;
 }
 
 public String getAskConceptsSatisfiable() throws IOException{
     Ask = getDigAskStart();
     Ask += getDigAskAllConcepts();
     Ask += getDigAskEnd();
     sendKnowledgeBaseToRacer(Ask,1);
     return Ask;
 }
 
 /**
  * Relies on DIGPredicate from the last tell build. Without one, the cache is the initial empty
  * vector and the ask holds no queries.
  */
 public String getAskRelationshipsSatisfiable() throws IOException{
     Ask = getDigAskStart();
     Ask += getDigAskAllRelationships();
     Ask += getDigAskEnd();
     sendKnowledgeBaseToRacer(Ask,1);
     return Ask;
 }
 
  /**
   * Counts object types from a throwaway schema built from the given vectors; DIGMLschema and
   * every cache are left untouched.
   */
  public int getObjectTypeNumbers(Vector objecttype,Vector predicate,Vector subtype,Vector constraint) {
     
      int numbersofobjecttype = 0;
      DigMLSchema digMLschema = new DigMLSchema(objecttype, predicate,subtype,constraint);
      numbersofobjecttype = digMLschema.getObjectType().size();      
      return numbersofobjecttype;
   }
 
 /**
  * Emits three satisfiable asks per predicate: one for the relation concept, then one each for the
  * left and right concept-roles. Each id repeats the concept names and role IDs, as in Person [ (
  * r1 , r2 ) ] Car, so an answer can be traced back to its predicate.
  */
 private String getDigAskAllRelationships() {
    
    
     DIGObjectType = DIGMLschema.getObjectType();   
     s="";
     String IDname = "";
     
             for(int i=0;i<DIGPredicate.size();i++){              
                 
                 String LeftRoleID = DIGPredicate.get(i).getLeftRoleID();
                 String RightRoleID = DIGPredicate.get(i).getRightRoleID();
                 String LeftConceptName = DIGPredicate.get(i).getLeftConceptName();
                 String RightConceptName = DIGPredicate.get(i).getRightConceptName();
                 String LeftConceptRoleName = DIGPredicate.get(i).getLeftConceptRoleName();
                 String RightConceptRoleName = DIGPredicate.get(i).getRightConceptRoleName();
                 String RelationName = DIGPredicate.get(i).getRelationName();
                 IDname = "The left and right roles in the relationship: ";
                 IDname += LeftConceptName+" [ ( "+LeftRoleID+" , "+RightRoleID+
                        ") ] "+RightConceptName;
                 s += DIG.getDigAskSatisfiableStratTag(IDname)+"\n";
                 s += "\t"+DIG.getDigCatomTag(RelationName)+"\n";
                 s += DIG.getDigAskSatisfiableEndTag()+"\n\n";
                 
                 IDname = "The left role in the relationship: ";
                 IDname += LeftConceptName+" [ ( "+LeftRoleID+" , "+RightRoleID+
                        ") ] "+RightConceptName;
                 s += DIG.getDigAskSatisfiableStratTag(IDname)+"\n";
                 s += "\t"+DIG.getDigCatomTag(LeftConceptRoleName)+"\n";
                 s += DIG.getDigAskSatisfiableEndTag()+"\n\n";
                 
                 IDname = "The right role in the relationship: ";
                 IDname += LeftConceptName+" [ ( "+LeftRoleID+" , "+RightRoleID+
                        ") ] "+RightConceptName;
                 s += DIG.getDigAskSatisfiableStratTag(IDname)+"\n";
                 s += "\t"+DIG.getDigCatomTag(RightConceptRoleName)+"\n";
                 s += DIG.getDigAskSatisfiableEndTag()+"\n\n";

                }
                
               
    return s;
}   

 /**
  * Emits one satisfiable ask per object type, using the type name both as the ask id and as the
  * concept atom.
  */
 private String getDigAskAllConcepts() {
    
     
    DIGObjectType = DIGMLschema.getObjectType();    
    s="";
    String IDname = "";
    
            for(int i=0;i<DIGObjectType.size();i++){
                
                IDname = DIGObjectType.get(i).getObjectTypeName();
                s += DIG.getDigAskSatisfiableStratTag(IDname)+"\n";
                s += "\t"+DIG.getDigCatomTag(IDname)+"\n";
                s += DIG.getDigAskSatisfiableEndTag()+"\n\n";               
               }
               
               
   return s;
 }    
 
 private String getDigAskStart() {
     
     s = DIG.getDigDefAsksStartTag();
     return s;
 }
 
 private String getDigAskEnd() {
     
     s = DIG.getDigDefAsksEndTag();
     return s;
 }

 /**
  * The start and end helpers only load s with the wrapper tags; each document opens and closes
  * with one matching pair.
  */
 private String getDigTellStart() {
     
     s = DIG.getDigDefTellsStartTag();
     return s;
 }
 private String getDigDefaultDataType() throws IOException{
     
     String datatypefilepath = getFileLine(settingfilepath, 5);
     ArrayList DefaultDataTypesFile = loadFile(datatypefilepath);     
     s = "";
        
      for(int i=0;i < DefaultDataTypesFile.size(); i++) {
           
           s += (DefaultDataTypesFile.get(i)).toString() + "\n";
       }        
    
    return s +"\n";
 }
 
 /**
  * Declares every object type as a concept, one defconcept tag per line.
  */
 private String getDigConceptDefinition() {
     
     DIGObjectType = DIGMLschema.getObjectType();         
     s="";          
        for(int i=0;i<DIGObjectType.size();i++){
            s += DIG.getDigDefConceptTag(DIGObjectType.get(i).getObjectTypeName())+"\n";          
           }    
    
    return s + "\n";
}
 
 /**
  * Only object types whose getLotNonLot is true get an impliesc axiom from the type's concept to
  * its data-type concept; all other types are skipped.
  */
 private String getDigConceptDataType(){
    
     DIGObjectType = DIGMLschema.getObjectType();    
     s="";
     String ObjectName = "";
     String DataType = "";
            for(int i=0;i<DIGObjectType.size();i++){
                                
                if(DIGObjectType.get(i).getLotNonLot()){
                    
                    ObjectName = DIGObjectType.get(i).getObjectTypeName();
                    DataType = DIGObjectType.get(i).getObjectDataType();
                    
                    s += DIG.getDigImpliescStartTag()+"\n"
                        +"\t"+DIG.getDigCatomTag(ObjectName)+"\n"
                        +"\t"+DIG.getDigCatomTag(DataType)+"\n"
                        +DIG.getDigImpliescEndTag()+"\n\n";
                }
                    
               }
               
   return s+"\n";    
   }
 

/**
 * Writes one line per predicate that declares the left role, the right role and the relation
 * concept, in that order.
 */
private String getDigPredicateAndRoleDefinition() {
     s="";
     
     DIGPredicate = DIGMLschema.getPredicate();  
     
     for(int i=0;i<DIGPredicate.size();i++){
        
        s += DIG.getDigDefRolelTag(DIGPredicate.get(i).getLeftRoleName())+"   "
          +DIG.getDigDefRolelTag(DIGPredicate.get(i).getRightRoleName())+"   "
          +DIG.getDigDefConceptTag(DIGPredicate.get(i).getRelationName())+"\n";
                  
         }
    
    return s+"\n";    
 }

/**
 * Each relation concept implies the conjunction of a some restriction over the left role to the
 * left concept and a some restriction over the right role to the right concept. The forAllLeft and
 * forAllRight strings hold those two some parts.
 */
private String getDigPredicate() {
     s="";
    
     DIGPredicate = DIGMLschema.getPredicate();  
     String LeftRoleName="";
     String RightRoleName="";
     String LeftConceptName="";
     String RightConceptName="";
     String RelationName="";
     
     String forAllLeft =  "";
     String forAllRight =  "";
     
        for(int i=0;i<DIGPredicate.size();i++){
            
            LeftRoleName = DIGPredicate.get(i).getLeftRoleName();
            RightRoleName = DIGPredicate.get(i).getRightRoleName();
            LeftConceptName = DIGPredicate.get(i).getLeftConceptName();
            RightConceptName = DIGPredicate.get(i).getRightConceptName();
            RelationName = DIGPredicate.get(i).getRelationName();
            
            forAllLeft =  "\t\t" + DIG.getDigSomeStartTag()+"\n"
                        +"\t\t\t" + DIG.getDigRatomTag(LeftRoleName)+"\n"
                        +"\t\t\t" + DIG.getDigCatomTag(LeftConceptName)+"\n"
                        +"\t\t" + DIG.getDigSomeEndTag()+"\n";
                                    
             forAllRight = "\t\t" + DIG.getDigSomeStartTag()+"\n"
                        +"\t\t\t" + DIG.getDigRatomTag(RightRoleName)+"\n"
                        +"\t\t\t" + DIG.getDigCatomTag(RightConceptName)+"\n"
                        +"\t\t" + DIG.getDigSomeEndTag()+"\n";
                                    
            s += DIG.getDigImpliescStartTag()+"\n"
                +"\t"+DIG.getDigCatomTag(RelationName)+"\n"
                +"\t"+DIG.getDigAndStartTag()+"\n"
                +forAllLeft
                +forAllRight
                +"\t"+DIG.getDigAndEndTag()+"\n"
                +DIG.getDigImpliescEndTag()+"\n\n";
         }
                    
    return s;    

}
/**
 * Writes two equalc axioms per predicate. The left concept-role equals the left concept combined
 * with some left role leading to the relation concept. The right concept-role is built the same
 * way from the right concept and right role.
 */
private String getDigDefConceptRole() {
     s="";
    
     DIGPredicate = DIGMLschema.getPredicate();  
     String LeftRoleName="";
     String RightRoleName="";
     String LeftConceptName="";
     String RightConceptName="";
     String RelationName="";
     String LeftConceptRoleName="";
     String RightConceptRoleName="";
        
        for(int i=0;i<DIGPredicate.size();i++){
            
            LeftRoleName = DIGPredicate.get(i).getLeftRoleName();
            RightRoleName = DIGPredicate.get(i).getRightRoleName();
            LeftConceptName = DIGPredicate.get(i).getLeftConceptName();
            RightConceptName = DIGPredicate.get(i).getRightConceptName();
            RelationName = DIGPredicate.get(i).getRelationName();
            LeftConceptRoleName = DIGPredicate.get(i).getLeftConceptRoleName();
            RightConceptRoleName = DIGPredicate.get(i).getRightConceptRoleName();
            //LeftRole          
            s += DIG.getDigEqualcStartTag() +"\n"
              +"\t"+ DIG.getDigCatomTag(LeftConceptRoleName)+"\n"
              +"\t"+ DIG.getDigAndStartTag()+"\n"
              +"\t\t"+ DIG.getDigCatomTag(LeftConceptName)+"\n"
              +"\t\t"+ DIG.getDigSomeStartTag() +"\n"
              +"\t\t\t"+ DIG.getDigRatomTag(LeftRoleName)+"\n"
              +"\t\t\t" + DIG.getDigCatomTag(RelationName)+"\n"
              +"\t\t"+ DIG.getDigSomeEndTag()+"\n"                            
              +"\t"+ DIG.getDigAndEndTag() +"\n"
              +""+ DIG.getDigEqualcEndTag()+"\n\n";
            
              //RightRole
           s += DIG.getDigEqualcStartTag() +"\n"
              +"\t"+ DIG.getDigCatomTag(RightConceptRoleName)+"\n"
              +"\t"+ DIG.getDigAndStartTag()+"\n"
              +"\t\t"+ DIG.getDigCatomTag(RightConceptName)+"\n"
              +"\t\t"+ DIG.getDigSomeStartTag() +"\n"
              +"\t\t\t"+ DIG.getDigRatomTag(RightRoleName)+"\n"
              +"\t\t\t" + DIG.getDigCatomTag(RelationName)+"\n"
              +"\t\t"+ DIG.getDigSomeEndTag()+"\n"   
              + "\t"+ DIG.getDigAndEndTag() +"\n"
              +"" + DIG.getDigEqualcEndTag()+"\n\n";
         }
                
    
    return s;    

}
 
 /**
  * A single role yields concept implies some role.relation. Several roles yield concept implies an
  * or of such restrictions, pairing roles and relations by index, so getMandatoryRelation needs at
  * least as many entries as getMandatoryRole. Zero roles also take the else branch and produce an
  * or with no operands.
  */
 private String getDigMandatoryAndDisjunctiveConstraint() {
     
     s="";
    
     ConsMandatory = DIGMLschema.getConsMandatory();    
     int rolenum ; 
     for(int iCons=0;iCons<ConsMandatory.size();iCons++){
         
            rolenum = ConsMandatory.get(iCons).getMandatoryRole().size();  
            if(rolenum==1){                     
                rolename = ConsMandatory.get(iCons).getMandatoryRole().get(0).toString();
                relationname = ConsMandatory.get(iCons).getMandatoryRelation().get(0).toString();                
                conceptname = ConsMandatory.get(iCons).getMandatoryConcept();

                s += DIG.getDigImpliescStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(conceptname)+"\n"
                  +"\t\t"+ DIG.getDigSomeStartTag() +"\n"
                  +"\t\t\t"+ DIG.getDigRatomTag(rolename)+"\n"
                  +"\t\t\t" + DIG.getDigCatomTag(relationname)+"\n"                 
                  +"\t\t"+ DIG.getDigSomeEndTag()+"\n"  
                  +DIG.getDigImpliescEndTag()+"\n\n";
            }
            else{
                   conceptname = ConsMandatory.get(iCons).getMandatoryConcept();
                   s += DIG.getDigImpliescStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(conceptname)+"\n"
                  +"\t"+DIG.getDigOrStartTag()+"\n";              
                   
                   
                      for(int j=0;j<rolenum;j++){
                        rolename = ConsMandatory.get(iCons).getMandatoryRole().get(j).toString();
                        relationname = ConsMandatory.get(iCons).getMandatoryRelation().get(j).toString();
                        s +="\t\t"+ DIG.getDigSomeStartTag() +"\n"
                          +"\t\t\t"+ DIG.getDigRatomTag(rolename)+"\n"
                          +"\t\t\t" + DIG.getDigCatomTag(relationname)+"\n"                 
                          +"\t\t"+ DIG.getDigSomeEndTag()+"\n";
                        
                      } 
                   s +="\t"+DIG.getDigOrEndTag()+"\n"
                    + DIG.getDigImpliescEndTag()+"\n\n";
              }
         }
               
               
   return s;    

 }
 
 
 /**
  * Writes concept implies (or (and (atmost 1 role relation)) bottom). Because or with bottom adds
  * nothing, each concept instance may have at most one role filler in the relation concept.
  */
 private String getDigUniquenessConstraint() {
     
     s = "";
    
     ConsUniqueness = DIGMLschema.getConsUniqueness();    
             
     for(int iCons=0;iCons<ConsUniqueness.size();iCons++){
                
            rolename = ConsUniqueness.get(iCons).getUniquenessRole();
            relationname = ConsUniqueness.get(iCons).getUniquenessRelation();
            conceptname = ConsUniqueness.get(iCons).getUniquenessConcept();
                   

            s += DIG.getDigImpliescStartTag()+"\n"
              +"\t"+DIG.getDigCatomTag(conceptname)+"\n"
              +"\t"+DIG.getDigOrStartTag()+"\n"
              +"\t\t"+DIG.getDigAndStartTag()+"\n"
              +"\t\t"+DIG.getDigAtMostStartTag("1")+"\n"
              +"\t\t\t"+ DIG.getDigRatomTag(rolename)+"\n"
              +"\t\t\t" + DIG.getDigCatomTag(relationname)+"\n"                 
              +"\t\t"+ DIG.getDigAtMostEndTag()+"\n"  
              +"\t\t"+ DIG.getDigAndEndTag()+"\n"
              +"\t"+ DIG.getDigBottomTag()+"\n"
              +"\t"+ DIG.getDigOrEndTag()+"\n"
              +DIG.getDigImpliescEndTag()+"\n\n";                      
         }
               
               
   return s;    

 }
 
 
  /**
   * Example: min 2 and max 3 give concept implies (and (atleast 2 role relation) (atmost 3 role
   * relation)). With a null max, only the atleast part remains inside the and.
   */
  private String getDigFrequencyConstraint() {
     s = "";
    
     ConsFrequency = DIGMLschema.getConsFrequency();   
     
     String max; 
     String min; 
             
     for(int iCons=0;iCons<ConsFrequency.size();iCons++){
                
            rolename = ConsFrequency.get(iCons).getFrequencyRole();
            relationname = ConsFrequency.get(iCons).getFrequencyRelation();
            conceptname = ConsFrequency.get(iCons).getFrequencyConcept();
            max = ConsFrequency.get(iCons).getFrequencyFmax();
            min = ConsFrequency.get(iCons).getFrequencyFmin();
                   
            // min and max are passed on as strings without checks. atleast min and atmost max on
            // the same role and relation bound the filler count; a null max has no atmost.
            s += DIG.getDigImpliescStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(conceptname)+"\n"
                  +"\t"+DIG.getDigAndStartTag()+"\n"                  
                  +"\t\t"+DIG.getDigAtLeastStartTag(min)+"\n"
                  +"\t\t\t"+ DIG.getDigRatomTag(rolename)+"\n"
                  +"\t\t\t" + DIG.getDigCatomTag(relationname)+"\n"                 
                  +"\t\t"+ DIG.getDigAtLeastEndTag()+"\n";
            if (max != null)
              s +="\t\t"+DIG.getDigAtMostStartTag(max)+"\n"
                  +"\t\t\t"+ DIG.getDigRatomTag(rolename)+"\n"
                  +"\t\t\t" + DIG.getDigCatomTag(relationname)+"\n"                 
                  +"\t\t"+ DIG.getDigAtMostEndTag()+"\n";
            s +="\t"+DIG.getDigAndEndTag()+"\n"
                  +DIG.getDigImpliescEndTag()+"\n\n";                      
         }
               
               
   return s;    
 }
  /**
   * For each constraint, declares one individual per value, then states that the object concept
   * equals the set of those individuals. With values a and b, this yields two defindividual lines
   * followed by equalc Obj (iset a b). The leading newline is prepended to all of s, so it lands
   * before the output of earlier constraints, not just this one.
   */
  private String getDigValueConstraint(){
    s = "";
    
     ConsValue = DIGMLschema.getConsValue();   
     
     String ObjectName;
     String Datatype;
     String IndividualName;
             
     for(int iCons=0;iCons<ConsValue.size();iCons++){
            
            ObjectName = ConsValue.get(iCons).getObjectName();
            Datatype = ConsValue.get(iCons).getDatatype();
            
            for(int i=0;i<ConsValue.get(iCons).getValues().size();i++){
            
                IndividualName = ConsValue.get(iCons).getValues().get(i).toString();
                s += DIG.getDigDefindIvidualTag(IndividualName)+"\n";  
            }
            s = "\n" + s + DIG.getDigEqualcStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(ObjectName)+"\n"
                  +"\t"+DIG.getDigIsetStartTag()+"\n";
                                                                                                          
                
                for(int i=0;i<ConsValue.get(iCons).getValues().size();i++){
                    IndividualName = ConsValue.get(iCons).getValues().get(i).toString();
                    s += "\t\t"+DIG.getDigIndividualTag(IndividualName)+"\n";  
                }
                s +="\t"+ DIG.getDigIsetEndTag()+"\n"
                  + DIG.getDigEqualcEndTag()+"\n\n";
         }
               
               
   return s;    

 }
  
   /**
    * Each subtype constraint becomes child implies parent.
    */
   private String getDigSubtypeConstraint() {
       
        s = "";
    
        ConsSubtype = DIGMLschema.getConsSubtype();  
        String PName;
        String CName;
            for(int iCons=0;iCons<ConsSubtype.size();iCons++){
                
                PName = ConsSubtype.get(iCons).getSubtypeParent();
                CName = ConsSubtype.get(iCons).getSubtypeChild();
                  
                s += DIG.getDigImpliescStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(CName)+"\n"
                  +"\t"+DIG.getDigCatomTag(PName)+"\n"                  
                  +DIG.getDigImpliescEndTag()+"\n\n";                      
         }
               
             
        return s;    

 }
   /**
    * Each total constraint makes the parent equal to the or of its children, so every parent
    * instance belongs to some child. An empty child list gives an or with no operands.
    */
   private String getDigTotalConstraint() {
         
            s = "";
    
            ConsTotal = DIGMLschema.getConsTotal(); 
            String PName;
            Vector ChildT = new Vector();
            for(int iCons=0;iCons<ConsTotal.size();iCons++){
                
               PName = ConsTotal.get(iCons).getParent();
               ChildT = ConsTotal.get(iCons).getChilds();
               
               s += DIG.getDigEqualcStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(PName)+"\n"
                  +"\t"+DIG.getDigOrStartTag()+"\n";                              
                   
                      for(int j=0;j<ChildT.size();j++){
                        
                        s +="\t\t"+ DIG.getDigCatomTag(ChildT.get(j).toString())+"\n";                        
                      } 
                   s +="\t"+DIG.getDigOrEndTag()+"\n"
                    + DIG.getDigEqualcEndTag()+"\n\n";
              
                
         }
               
               
        return s;    

 }
   /**
    * Each exclusive constraint places all its children, read with toString, in one disjoint axiom.
    */
   private String getDigExclusiveConstraint() {
         
            s = "";
        
            ConsExclusive = DIGMLschema.getConsExclusive();  
            Vector ChildT = new Vector();
            for(int iCons=0;iCons<ConsExclusive.size();iCons++){
                
                ChildT = ConsExclusive.get(iCons).getChilds();                   

                s += DIG.getDigDisjointStartTag()+"\n";

                for(int j=0;j<ChildT.size();j++){

                    s +="\t"+ DIG.getDigCatomTag(ChildT.get(j).toString())+"\n";                        
                } 

                s += DIG.getDigDisjointEndTag()+"\n\n";
         }            
        return s;    

 }
   
   
    /**
     * Each subset makes the second left concept-role imply the first, so the impliesc lists Second
     * before First. The right pair is added only when the second right concept-role is non-null;
     * the first right one is not checked.
     */
    private String getDigSubsetConstraint() {
       int iCons;
        s = "";       
        
        ConsSubset = DIGMLschema.getConsSubset();      
        String FirstConceptRoleL = "";
        String SecondConceptRoleL = "";
        String FirstConceptRoleR = "";
        String SecondConceptRoleR = "";
        for(iCons = 0;iCons<ConsSubset.size();iCons++){
            
                FirstConceptRoleL = ConsSubset.get(iCons).getFirstLeftConceptRole();
                SecondConceptRoleL = ConsSubset.get(iCons).getSecondLeftConceptRole();
                  
                s += DIG.getDigImpliescStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(SecondConceptRoleL)+"\n"
                  +"\t"+DIG.getDigCatomTag(FirstConceptRoleL)+"\n"
                  +DIG.getDigImpliescEndTag()+"\n\n";
                  
                if (ConsSubset.get(iCons).getSecondRightConceptRole() != null) {                    
                    FirstConceptRoleR = ConsSubset.get(iCons).getFirstRightConceptRole();
                    SecondConceptRoleR = ConsSubset.get(iCons).getSecondRightConceptRole();
                    
                    s += DIG.getDigImpliescStartTag()+"\n"
                      +"\t"+DIG.getDigCatomTag(SecondConceptRoleR)+"\n"
                      +"\t"+DIG.getDigCatomTag(FirstConceptRoleR)+"\n"                      
                      +DIG.getDigImpliescEndTag()+"\n\n";                    
                }
         }        
    return s;    

 }
    
   /**
    * Same shape as the subset builder but with equalc, so the two concept-roles imply each other.
    * The right pair again depends only on the second right concept-role being non-null.
    */
   private String getDigEqualityConstraint() {         
        int iCons;
        s = ""; 
        ConsEquality = DIGMLschema.getConsEquality();  
        String FirstConceptRoleL = "";
        String SecondConceptRoleL = "";
        String FirstConceptRoleR = "";
        String SecondConceptRoleR = "";
            for(iCons=0;iCons<ConsEquality.size();iCons++){
                
                FirstConceptRoleL = ConsEquality.get(iCons).getFirstLeftConceptRole();
                SecondConceptRoleL = ConsEquality.get(iCons).getSecondLeftConceptRole();
                   
                s += DIG.getDigEqualcStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(FirstConceptRoleL)+"\n"
                  +"\t"+DIG.getDigCatomTag(SecondConceptRoleL)+"\n"                  
                  +DIG.getDigEqualcEndTag()+"\n\n";
                   //to write the right concept role in equality
                if (ConsEquality.get(iCons).getSecondRightConceptRole() != null) {
                    FirstConceptRoleR = ConsEquality.get(iCons).getFirstRightConceptRole();
                    SecondConceptRoleR = ConsEquality.get(iCons).getSecondRightConceptRole();
                    
                    s += DIG.getDigEqualcStartTag()+"\n"
                      +"\t"+DIG.getDigCatomTag(FirstConceptRoleR)+"\n"
                      +"\t"+DIG.getDigCatomTag(SecondConceptRoleR)+"\n"                      
                      +DIG.getDigEqualcEndTag()+"\n\n";                   
                }
         }            
        return s; 

 }
    
  /**
   * The concept-role pair and the relation pair are checked independently, each only through its
   * Second getter. One constraint can therefore yield zero, one or two disjoint axioms.
   */
  private String getDigExclusionConstraint() {         
        int iCons;
        s = ""; 
        ConsExclusion = DIGMLschema.getConsExclusion();      
        String SecondRelation = "";
        String FirstRelation = "";
        String SecondConceptRole = "";
        String FirstConceptRole = "";
        for(iCons=0;iCons<ConsExclusion.size();iCons++){
            if (ConsExclusion.get(iCons).getSecondConceptRole() != null) {    
                SecondConceptRole = ConsExclusion.get(iCons).getSecondConceptRole();
                FirstConceptRole = ConsExclusion.get(iCons).getFirstConceptRole();
                s += DIG.getDigDisjointStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(SecondConceptRole)+"\n"
                  +"\t"+DIG.getDigCatomTag(FirstConceptRole)+"\n"                  
                  +DIG.getDigDisjointEndTag()+"\n\n";
            }
            if (ConsExclusion.get(iCons).getSecondRelation() != null) {    
                SecondRelation = ConsExclusion.get(iCons).getSecondRelation();
                FirstRelation = ConsExclusion.get(iCons).getFirstRelation();
                s += DIG.getDigDisjointStartTag()+"\n"
                  +"\t"+DIG.getDigCatomTag(SecondRelation)+"\n"
                  +"\t"+DIG.getDigCatomTag(FirstRelation)+"\n"                  
                  +DIG.getDigDisjointEndTag()+"\n\n";
            }
            
         }
               
               
   return s; 

 }
  
  
   /**
    * Symmetric gives relation implies the and of two some restrictions over the inverses of the
    * left and right roles; asymmetric wraps that and in not. The type comparison ignores case. Any
    * other type string adds nothing for that constraint.
    */
   private String getDigRingConstraint() {
        s = "";
        ConsRing = DIGMLschema.getConsRing();      
        String LeftRoleName = "";
        String RightRoleName = "";
        String RightConceptName = "";
        String LeftConceptName = "";
        String RelationName = "";
       
        
            
        String forAllLeft =  "";
        String forAllRight =  "";
        
            for(int iCons=0;iCons<ConsRing.size();iCons++){
                
                LeftRoleName = ConsRing.get(iCons).getLeftRoleName();
                RightRoleName = ConsRing.get(iCons).getRightRoleName();
                RightConceptName = ConsRing.get(iCons).getRightConceptName();
                LeftConceptName = ConsRing.get(iCons).getLeftConceptName();
                RelationName = ConsRing.get(iCons).getRelationName();
               
            forAllLeft =  "\t\t\t" + DIG.getDigSomeStartTag()+"\n"
                        +"\t\t\t" + DIG.getDigInverseStartTag()+"\n"
                        +"\t\t\t\t" + DIG.getDigRatomTag(LeftRoleName)+"\n"
                        +"\t\t\t" + DIG.getDigInverseEndTag()+"\n"
                        +"\t\t\t" + DIG.getDigCatomTag(LeftConceptName)+"\n"
                        +"\t\t\t" + DIG.getDigSomeEndTag()+"\n";
                                    
             forAllRight = "\t\t\t" + DIG.getDigSomeStartTag()+"\n"
                        +"\t\t\t" + DIG.getDigInverseStartTag()+"\n"
                        +"\t\t\t\t" + DIG.getDigRatomTag(RightRoleName)+"\n"
                        +"\t\t\t" + DIG.getDigInverseEndTag()+"\n"
                        +"\t\t\t" + DIG.getDigCatomTag(RightConceptName)+"\n"
                        +"\t\t\t" + DIG.getDigSomeEndTag()+"\n";
                 if(ConsRing.get(iCons).getRingConstraintType().equalsIgnoreCase("symmetric")){                                   
                    s += DIG.getDigImpliescStartTag()+"\n"
                        +"\t"+DIG.getDigCatomTag(RelationName)+"\n"
                        +"\t\t"+DIG.getDigAndStartTag()+"\n"
                        +forAllLeft+"\n"
                        +forAllRight+"\n"
                        +"\t\t"+DIG.getDigAndEndTag()+"\n"
                        +DIG.getDigImpliescEndTag()+"\n\n";
                 }
                 else if(ConsRing.get(iCons).getRingConstraintType().equalsIgnoreCase("asymmetric")) {                     
                    s += DIG.getDigImpliescStartTag()+"\n"
                        +"\t"+DIG.getDigCatomTag(RelationName)+"\n"
                        +"\t"+DIG.getDigNotStartTag()+"\n"
                        +"\t\t"+DIG.getDigAndStartTag()+"\n"
                        +forAllLeft+"\n"
                        +forAllRight+"\n"
                        +"\t\t"+DIG.getDigAndEndTag()+"\n"
                        +"\t"+DIG.getDigNotEndTag()+"\n"
                        +DIG.getDigImpliescEndTag()+"\n\n"; 
                 }
               
                
         }
               
               
             
        return s; 
   }
  
   
 private String getDigTellEnd() {     
     
     s = DIG.getDigDefTellsEndTag();
      return s;
 }
 
 private void sendKnowledgeBaseToRacer(String knowledgebase,int TellAsklLineNo) throws IllegalArgumentException, IOException {
    
    String knowledgeFile = getFileLine(settingfilepath, TellAsklLineNo);     
    String output = getFileLine(settingfilepath, 2); 
    String Httplocalhost = getFileLine(settingfilepath, 3); 
    int Httpport = Integer.parseInt(getFileLine(settingfilepath, 4));    
     
     File RacerFile = new File(knowledgeFile);      
     ReadWriteTextFile.setContents(RacerFile, knowledgebase); 
           
      // The client is created only for what its constructor does; no reference to it is kept.
      new RacerClient(knowledgeFile,output,Httplocalhost,Httpport);   

}

   /**
    * Behaves like loadFile, but also keeps the lines in the arrayFile field.
    */
   private ArrayList getArrayTextFile(String fileName) throws FileNotFoundException,IOException
    {        
       
        arrayFile = loadFile(fileName);        
        return arrayFile;
   } 
    /**
     * Line numbers are zero-based, so getFileLine(path, 2) returns the third line. A file with too
     * few lines throws IndexOutOfBoundsException. The call also overwrites the arrayFile field.
     */
    private String getFileLine(String fileName,int lineNo) throws FileNotFoundException,IOException
    {         
       
        arrayFile = loadFile(fileName);        
        return arrayFile.get(lineNo).toString();
   } 

    private ArrayList loadFile(String fileName) throws FileNotFoundException,IOException
    {       

        // Null or empty names are rejected with IllegalArgumentException before any file is
        // opened.
        if (fileName == null || fileName.isEmpty())
            throw new IllegalArgumentException();

       ArrayList file = new ArrayList();                
       
       String line;// The current line
       // FileReader throws FileNotFoundException when the path cannot be opened.
       BufferedReader in = new BufferedReader(new FileReader(fileName));
       try {
       
       // A reader that is not ready at the start raises an IOException instead of returning an
       // empty list; the finally block still closes the reader.
       if (!in.ready())
            throw new IOException();
       
       while ((line = in.readLine()) != null)
            file.add(line);
       
       } finally {
       in.close();
       }
        
       return file;
    }         
}
