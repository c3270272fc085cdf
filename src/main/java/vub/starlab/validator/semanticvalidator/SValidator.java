package vub.starlab.validator.semanticvalidator;

import java.util.Vector;

/** 
 * SValidator is the class that executes validation rules (validate1 to validate7) on input data.
 * After creating a new instance of the class SValidator, it is necessary to fill nodes, subslinks, equallinks and
 * exclusionlinks vectors by using add methods, e.g. addSubLink().
 * Then by using SValidator object one can invoke public methods, e.g. validate1(), validate7(), etc to operate on input data
 * and return errors and warnings found.
 */
public class SValidator {

    private Vector nodes = new Vector();
    private Vector sublinks= new Vector();
    private Vector equallinks = new Vector();
    private Vector exclusionlinks = new Vector();
    private Vector errors = new Vector();
    private Vector warnings = new Vector();
    private Vector cycle = new Vector();
    private Vector passedNodes = new Vector();

    /** 
	 * Gets a node with the name and type which are the same as in nodes vector, and creates new node if there is no matching node in nodes vector.
	 *@param aNode Node object to find a matching node
	 *@return a Node object.
	*/
    private Node getNode(Node aNode){
        for (int i=0;i <nodes.size();i++){
            if ((((Node)nodes.elementAt(i)).getObject().toString().equals(aNode.getObject().toString()))&&(((Node)nodes.elementAt(i)).getType().equals(aNode.getType()))){
                return ((Node)nodes.elementAt(i));
            };
        } //creating a new node and with an unchecked name for node and type
        Node newNode = new Node(aNode.getObject(), aNode.toString(), aNode.getType());
        nodes.add(newNode);
        return newNode;
    }
    /** 
	 * Add Node object to nodes vector
	 * @param node an Node object to add
	*/
    private void addNode(Node node){
        nodes.add(node);
    }
    /** 
	 * Add Sublink object to sublinks vector using public method
	 * @param node1 Node object which is the sub node
	 * @param node2 Node object which is the super node
	*/
    public void addSubLink(Node node1, Node node2){
        Node ndnd1 = getNode(node1);
        Node ndnd2 = getNode(node2);
        sublinks.add(new SubLink(ndnd1,ndnd2));
    }

    /** 
	 * Add Equallink object to equallinks vector using public method
	 * @param node1 Node object 
	 * @param node2 Node object
	*/
    public void addEqualLink(Node node1, Node node2){
        Node ndel1 = getNode(node1);
        Node ndel2 = getNode(node2);
        equallinks.add(new EqualLink(ndel1,ndel2));
    }

    /** 
	 * Add Exclusionlink object to exclusionlinks vector using public method
	 * @param node1 Node object
	 * @param node2 Node object
	*/
    public void addExclusionLink(Node node1, Node node2){
        Node ndeln1 = getNode(node1);
        Node ndeln2 = getNode(node2);
        exclusionlinks.add(new ExclusionLink(ndeln1,ndeln2));
    }

    //VALIDATION METHODS
    /**
    * Validate1  finds Node instances having a relationship with same node, e.g. An attribute cannot be a sub-attribute of itself,
    * an entity cannot be a subentity of itself, etc. Add errors to errors vector
    */
    public void validate1(){
        for (int i=0;i < sublinks.size();i++){
            SubLink sublink = (SubLink)sublinks.elementAt(i);
            // Identity comparison; this works because the link methods store the instances
            // returned by getNode.
            if (sublink.getNode1()==sublink.getNode2()){
                errors.add("Error - "+ sublink.getNode1().getType()+ " "+ sublink.getNode1() +" is inconsistent");
            }
        }
        for (int i=0;i < equallinks.size();i++){
            EqualLink equallink = (EqualLink)equallinks.elementAt(i);
            if (equallink.getNode1()==equallink.getNode2()){
                errors.add("Error - "+ equallink.getNode1().getType()+ " " + equallink.getNode1() +" is inconsistent");
            }
        }
        for (int i=0;i < exclusionlinks.size();i++){
            ExclusionLink exclusionlink = (ExclusionLink)exclusionlinks.elementAt(i);
            if (exclusionlink.getNode1()==exclusionlink.getNode2()){
                errors.add("Error - " + "Node " + exclusionlink.getNode1().getType() + " " + exclusionlink.getNode1() +" is inconsistent");
            }
        }
    }

    /**
    * Validate2 finds pairs of Node instances having more than one link between them: an exclusion together with
    * other links, or opposite sublinks, are added to errors vector, other combinations to warnings vector
    */
    public void validate2(){
        // i < k visits each unordered pair once.
        for (int i = 0; i < nodes.size() - 1; i++) {
            for (int k = i + 1; k < nodes.size(); k++) {
                Vector links = getLinksBetweenNodes((Node) nodes.elementAt(i), (Node) nodes.elementAt(k));
                if (links.size() > 1) {
                    int numberOfExcusions = 0;
                    boolean isNoOppositeSubset = true;
                    for (int j = 0; j < links.size(); j++) {
                        if (links.elementAt(j) instanceof ExclusionLink) {
                            numberOfExcusions++;
                        } else {
                            if (links.elementAt(j) instanceof SubLink) {
                                SubLink subLink = (SubLink) links.elementAt(j);
                                for (int l = j + 1; l < links.size(); l++) {
                                    if (links.elementAt(l) instanceof SubLink) {
                                        SubLink subLink1 = (SubLink) links.elementAt(l);
                                        // Both links join the same pair, so node1 of one equal to
                                        // node2 of the other means the two sublinks point in
                                        // opposite directions. Two sublinks in the same direction
                                        // only give a warning.
                                        if (subLink.getNode1() == subLink1.getNode2()) {
                                            isNoOppositeSubset = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // An exclusion together with any other link between the pair is an error, and
                    // it takes precedence over the opposite-sublink check.
                    if ((numberOfExcusions != 0) && (numberOfExcusions <= links.size())) {
                        errors.add("Error - " + ((Node) nodes.elementAt(i)).getType() + "s " + (Node) nodes.elementAt(i) + " and " + (Node) nodes.elementAt(k) + " are inconsistent");
                    } else {
                        if (!isNoOppositeSubset){
                            errors.add("Error - Cycle between "+ ((Node) nodes.elementAt(i)).getType() + "s "+ (Node) nodes.elementAt(i) + " and "+(Node) nodes.elementAt(k));
                        }else{
                            warnings.addElement("Warning - Links between "+ ((Node) nodes.elementAt(i)).getType() + "s " + (Node) nodes.elementAt(i) + " and " + (Node) nodes.elementAt(k)+" implies each other");
                        }
                    }
                }
            }
        }
    }

    /**
    * Validate3 finds cycle in nodes and add it into errors vector
    */
    public void validate3() {
        cycle = new Vector();
        passedNodes = new Vector();
        // passedNodes is not reset between start nodes, so each node is expanded at most once
        // during the whole run.
        for (int i = 0; i < nodes.size(); i++) {
            cycle.add(nodes.elementAt(i));
            // false at the first step follows only sublinks from the start node; deeper steps also
            // follow equal links.
            if (findCycle((Node) nodes.elementAt(i),false)) {
                String err = "Error - There is a cycle between: " + cycle;
                errors.add(err);
                // Stops after the first cycle, so at most one cycle error is added per call.
                i = nodes.size();
            } else {
                cycle.remove(nodes.elementAt(i));
            }
        }
    }

    /**
    * Validate4 finds Exclusionlinks which raise inconsistence because of sublinks of the nodes involved.  
    * It add errors to errors vector
    */
    public void validate4(){
        for (int i = 0; i < exclusionlinks.size(); i++) {
            ExclusionLink exclusionLink = (ExclusionLink) exclusionlinks.elementAt(i);
            passedNodes = new Vector();
            Vector node1Subs = getAllSubs(exclusionLink.getNode1(), false);
            // Needed because getAllSubs returns passedNodes itself; without this new vector
            // node2Subs would be the same object as node1Subs, and the intersection would be
            // non-empty whenever either node has any sub.
            passedNodes = new Vector();
            Vector node2Subs = getAllSubs(exclusionLink.getNode2(), false);
            if (getIntersection(node1Subs, node2Subs).size() != 0) {
                errors.add("Error: An " + exclusionLink.toString() + " cause schema inconsistency");
            }
        }
    }

    /**
    * Validate5 finds sublinks between nodes which are involved in excusionlinks
    * it add errors to errors vector
    */
    public void validate5(){
        Vector excl = new Vector();
        for (int i=0; i < exclusionlinks.size(); i++){
            ExclusionLink exclLink = (ExclusionLink) exclusionlinks.elementAt(i);
            // true makes equal links count as supers, so an exclusion between equal nodes is also
            // reported.
            if ((isSub(exclLink.getNode1(), exclLink.getNode2())||isSub(exclLink.getNode2(), exclLink.getNode1()))
                    &&!excl.contains(exclLink)){
                excl.addElement(exclLink);
                errors.add("Error: An "+exclLink+" cause inconsistency beacause of sub/equality links between " + exclLink.getNode1()+" and "+exclLink.getNode2());
            }
        }
    }

    /**
    * Validate6 finds nodes which have more than one super and whose super-nodes do not have a common super,
    * it add errors to errors vector
    */
    public void validate6(){
        passedNodes = new Vector();
        Vector nodesHavingMoreThenOneSuper = getNodesHavingMoreThenOneSuper();
        Vector intersection;
        for(int i=0; i < nodesHavingMoreThenOneSuper.size(); i++){
            Node aNode=(Node)nodesHavingMoreThenOneSuper.elementAt(i);
            intersection=null;
            // supers has at least two entries here, which keeps supers.get(0) below in range.
            Vector supers = getSupers(aNode, false);
            for(int k=0; k<supers.size(); k++){
                Node superNode = (Node)supers.elementAt(k);
                if (intersection!=null){
                    Vector allSupers = getAllSupers(superNode, true);
                    allSupers.add(superNode);
                    // Example: a node has supers P and Q, and both are subs of R. The first pass
                    // gives {R, P}, then {R, P} ∩ {R, Q} = {R}, so no error is reported.
                    intersection = getIntersection(intersection, allSupers);
                }else{
                    // The super itself is added because two supers may share one of them as the
                    // common super, not only a node above both.
                    intersection = getAllSupers(superNode, true);
                    intersection.add(superNode);
                }
                // intersection may be the old passedNodes object from line 217. Replacing the
                // field keeps the next getAllSupers call from appending into it.
                passedNodes = new Vector();
            }
                if(intersection.size()==0)
                errors.add("Error: "+((Node)supers.get(0)).getType()+"s "+supers.toString()+" that are supers of the "+aNode.getType()+" "+aNode.toString()+" do not have common super "+aNode.getType());
        }
    }


    /**
    * Validate7 checks if node pair, having multiple super nodes, have implied subset/equal path(links)
    * to each other. It add warnings to warnings vector
    */
    public void validate7(){
        passedNodes = new Vector();
        Vector nodesHavingMoreThenOneSuper = getNodesHavingMoreThenOneSuper();
        boolean intersected=false;
        Node superNode1 = null;
        for(int i=0; i < nodesHavingMoreThenOneSuper.size(); i++){
            Node aNode=(Node)nodesHavingMoreThenOneSuper.elementAt(i);
            Vector supers = getSupers(aNode, false);
            intersected=false;
            for(int k=0; k<supers.size(); k++){
                Node superNode = (Node)supers.elementAt(k);
                Vector path = getAllSupers(superNode, true);
                // path is the previous passedNodes object; resetting here gives the next super a
                // fresh walk without changing path.
                passedNodes = new Vector();
                path.add(superNode);
                for (int j=0;j<supers.size();j++){
                    superNode1=(Node)supers.elementAt(j);
                    if ((superNode!=superNode1)&(path.contains(superNode1))){
                        intersected=true;
                        // Setting j and k to the end leaves both loops, so superNode1 still holds
                        // the super found on another super's path, for the warning.
                        j=supers.size();
                        k=supers.size();
                    }
                }
            }
                if(intersected)
                warnings.add("Warning: implied subset/equal path : "+aNode.toString()+", "+superNode1.toString());
            }
        }


    //OTHER METHODS
    /**
    * getNodesHavingMoreThenOneSuper finds nodes that have more than one super 
    * @return a Vector of Node objects
    */
    public Vector getNodesHavingMoreThenOneSuper(){
        Vector vectorOfNodes = new Vector();
        for (int i=0; i<nodes.size(); i++){
            Node aNode=(Node)nodes.elementAt(i);
            if (getSupers(aNode, false).size()>1){
                vectorOfNodes.add(aNode);
            }
        }
        return vectorOfNodes;
    }
    
    /**
    * isSub detect if node1 has super node as node2, following every super of each node
    * @param node1 Node object
    * @param node2 Node object
    * @return it returns true if node1 is a sub of node2 and false otherwise
    */
    private boolean isSub(Node node1, Node node2){
        passedNodes = new Vector();
        return getAllSupers(node1, true).contains(node2);
    }
    
    /**
    * getIntersection intersect two vectors
    * @param vector1 Vector oject
    * @param vector2 Vector oject
    * @return it returns a Vector object
    */
    private Vector getIntersection(Vector vector1,Vector vector2){
        Vector intersection = new Vector();
        for (int i=0;i<vector1.size();i++){
            for (int k=0;k<vector2.size();k++){
                if ((vector1.get(i)==vector2.get(k))&(!intersection.contains(vector1.get(i)))){
                    intersection.add(vector1.get(i));
                }
            }
        }
        return intersection;
    }

    /**
    * findCycle finds cycle of sub/equallinks and builds cycle vector
    * @param node Node object to start from, firstStep whether equal links are followed
    * @return true if a cycle which is not made only of equal links is found
    */
    private boolean findCycle(Node node, boolean firstStep) {
        if (!passedNodes.contains(node)) {
            passedNodes.add(node);
            Vector supers = getSupers(node, firstStep);
            for (int i = 0; i < supers.size(); i++) {
                // Skips stepping straight back over the equal link just used, which would
                // otherwise close a two-node cycle at once. With one node or fewer on the path
                // there is no previous node to compare.
                if ((!(cycle.size() > 1)) || !((getEquals(node).contains(supers.elementAt(i))
                            && (cycle.elementAt(cycle.size() - 2).equals(supers.elementAt(i)))))){
                    // Reaching a node already on the current path closes a cycle; the repeated
                    // node is appended so the reported cycle ends where it began.
                    if (cycle.contains((Node) supers.elementAt(i))) {
                        cycle.add((Node) supers.elementAt(i));
                        // A cycle made only of equal links is reported as a warning and is not
                        // treated as a found cycle.
                        if (!allAreEqual(new Vector(cycle.subList(cycle.indexOf(supers.elementAt(i)), cycle.size())))){
                            return true;
                        }else{
                            warnings.add("Warning - EqualLink cycle:"+cycle.toString());
                            cycle=new Vector();
                        }
                    } else {
                        cycle.add((Node) supers.elementAt(i));
                        if (findCycle((Node) supers.elementAt(i), true)){
                            if (!allAreEqual(cycle)){
                                return true;
                            }else{
                                warnings.add("Warning - EqualLink cycle:"+cycle.toString());
                                cycle=new Vector();
                            }
                        }else{
                            cycle.remove((Node) supers.elementAt(i));
                        };
                    }
                }
            }
        }
        return false;
    }
    
    /**
    * allAreEqual checks if all nodes are connected with equal links
    * @param nodes Vector of Node objects
    * @return a boolean
    */
    private boolean allAreEqual(Vector nodes){
        boolean allNodesAreConnectedByEqualLink = true;
        for (int i=0; i<nodes.size()-1; i++){
            if (!areEqual((Node)nodes.elementAt(i),(Node)nodes.elementAt(i+1))){
                allNodesAreConnectedByEqualLink = false;
            };
        };
        return allNodesAreConnectedByEqualLink;
    }
    
    /**
    * areEqual checks if two nodes are connected with equal links
    * @param node1&node2 objects of type Node
    * @return a boolean
    */
    private boolean areEqual(Node node1, Node node2){
        boolean nodesAreConnectedByEqualLink=false;
        for (int i=0;i<equallinks.size(); i++){
            EqualLink el = (EqualLink)equallinks.elementAt(i);
            // The link counts in either direction.
            if ((el.getNode1() == node1 && el.getNode2() == node2)
                    || (el.getNode2() == node1 && el.getNode1() == node2)){
                nodesAreConnectedByEqualLink = true;
            }
        }
        return nodesAreConnectedByEqualLink;
    }
    
    /**
    * getSupers gets super nodes of given node
    * @param node Node object, isEqualsAssumedAsSupers boolean
    * @return a Vector of Node objects
    */
    private Vector getSupers(Node node, boolean isEqualsAssumedAsSupers){
        Vector supers = new Vector();
        for (int i=0; i<sublinks.size();i++){
            if (((SubLink)sublinks.elementAt(i)).getNode1().equals(node)){
                supers.add(((SubLink)sublinks.elementAt(i)).getNode2());
            }
        }
        // Equal nodes are appended after the sublink supers; callers that inspect only sub
        // structure pass false.
        if (isEqualsAssumedAsSupers){
            Vector equals = getEquals(node);
            for (int i=0; i<equals.size();i++){
                supers.add(equals.elementAt(i));
            }
        }
        return supers;
    }

    /**
    * getAllSupers gets all super nodes of given node
    * @param node Node object, isEqualsAssumedAsSupers boolean
    * @return a Vector of Node objects
    */
    private Vector getAllSupers(Node node, boolean isEqualsAssumedAsSupers){
        Vector supers = getSupers(node, isEqualsAssumedAsSupers);
        for (int i=0; i<supers.size(); i++){
            Node aNode = (Node)supers.elementAt(i);
            if(!passedNodes.contains(aNode)){
                passedNodes.add(aNode);
                // Deeper levels always include equal links, whatever the flag is at the top level.
                getAllSupers(aNode, true);
            }
        }
        // The result is the shared passedNodes vector, not a fresh one. Callers must reset
        // passedNodes before calling, or leftovers from an earlier walk end up in the result. A
        // caller keeps its result only because the next reset replaces the field rather than
        // clearing that vector.
        return passedNodes;
    }
    
    /**
    * getSubs gets sub nodes of given node
    * @param node Node object, isEqualsAssumedAsSubs boolean
    * @return a Vector of Node objects
    */
    private Vector getSubs(Node node, boolean isEqualsAssumedAsSubs){
        Vector supers = new Vector();
        for (int i=0; i<sublinks.size();i++){
            if (((SubLink)sublinks.elementAt(i)).getNode2().equals(node)){
                supers.add(((SubLink)sublinks.elementAt(i)).getNode1());
            }
        }
        if (isEqualsAssumedAsSubs){
            Vector equals = getEquals(node);
            for (int i=0; i<equals.size();i++){
                supers.add(equals.elementAt(i));
            }
        }
        return supers;
    }
    

    /**
    * getAllSubs gets all sub nodes of given node
    * @param node Node object, isEqualsAssumedAsSubs boolean
    * @return a Vector of Node objects
    */
    private Vector getAllSubs(Node node, boolean isEqualsAssumedAsSubs){
        Vector subs = getSubs(node, isEqualsAssumedAsSubs);
        for (int i=0; i<subs.size(); i++){
            Node aNode = (Node)subs.elementAt(i);
            if(!passedNodes.contains(aNode)){
                passedNodes.add(aNode);
                getAllSubs(aNode, true);
            }
        }
        // Like getAllSupers, this returns the shared passedNodes vector, so the same
        // reset-before-call rule applies.
        return passedNodes;
    }

    /**
    * getEquals gets equal nodes of given node
    * @param node Node object
    * @return a Vector of Node objects
    */
    private Vector getEquals(Node node){
        // A link matches in either direction; a link from a node to itself yields that node once.
        Vector equals = new Vector();
        for (int i=0; i<equallinks.size(); i++){
            if(((EqualLink)equallinks.elementAt(i)).getNode1().equals(node)){
                equals.add(((EqualLink)equallinks.elementAt(i)).getNode2());
            }else if (((EqualLink)equallinks.elementAt(i)).getNode2().equals(node)){
                equals.add(((EqualLink)equallinks.elementAt(i)).getNode1());
            }
        }
        return equals;
    }

    /**
    * getLinksBetweenNodes gets all kind of link between two nodes
    * @param node1,node2 Node objects
    * @return a Vector of different kind of link
    */
    private Vector getLinksBetweenNodes(Node node1, Node node2) {
        // Links are collected with sublinks first, then equal links, then exclusions, and are
        // matched by identity.
        Vector links = new Vector();
        for (int i = 0; i < sublinks.size(); i++) {
            SubLink sublink = (SubLink) sublinks.elementAt(i);
            if ((sublink.getNode1() == node1 && sublink.getNode2() == node2) ||
                (sublink.getNode2() == node1 && sublink.getNode1() == node2)) {
                links.add(sublink);
            }
        }
        for (int i = 0; i < equallinks.size(); i++) {
            EqualLink equallink = (EqualLink) equallinks.elementAt(i);
            if ((equallink.getNode1() == node1 && equallink.getNode2() == node2) ||
                (equallink.getNode2() == node1 && equallink.getNode1() == node2)) {
                links.add(equallink);
            }
        }
        for (int i = 0; i < exclusionlinks.size(); i++) {
            ExclusionLink exclusionlink = (ExclusionLink) exclusionlinks.elementAt(i);
            if ((exclusionlink.getNode1() == node1 && exclusionlink.getNode2() ==
                 node2) ||
                (exclusionlink.getNode2() == node1 && exclusionlink.getNode1() ==
                 node2)) {
                links.add(exclusionlink);
            }
        }
        return links;
    }
    
    /**
    * print prints each element of the given vector on its own line
    * @param vector Vector of objects to print
    */
    public void print(Vector vector){
        for (int i=0;i<vector.size();i++){
            System.out.print(" ");
            System.out.println(vector.elementAt(i).toString());
        }
    }
    
    /**
     * Returns the live vector the validators append to. Errors accumulate across calls and are
     * never cleared.
     */
    public Vector getErrors(){
        return errors;
    }
    
    public Vector getWarnings(){
        return warnings;
    }
    
    public void printErrorsAndWarnins(){
        System.out.println(errors.size()+" errors found");
        print(errors);
        System.out.println(warnings.size()+" warnings found");
        print(warnings);
    }
    
    public void printAll(){
        System.out.println("==start printing===");
        print(nodes);
        print(sublinks);
        print(equallinks);
        print(exclusionlinks);
        System.out.println("==end printing===");
    }

    public static void main(String args[]){
        SValidator main = new SValidator();
        // Only nodes are added here, directly and without links, and no validation method is
        // called.
        Node A = new Node("A");
        main.addNode(A);
        Node G = new Node("G");
        main.addNode(G);
        Node C = new Node("C");
        main.addNode(C);
        Node D = new Node("D");
        main.addNode(D);
        Node E = new Node("E");
        main.addNode(E);
        Node B = new Node("B");
        main.addNode(B);
        Node H = new Node("H");
        main.addNode(H);
        Node F = new Node("F");
        main.addNode(F);
    }
}
