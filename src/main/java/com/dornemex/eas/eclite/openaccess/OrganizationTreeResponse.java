/*
 * Parses an organization node: its id, name and parentId, its child organizations, its persons
 * split into leaders and members, and persons not assigned to any organization. The helper queries
 * read the filled lists, so they are only meaningful after parseBody has run.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class OrganizationTreeResponse extends ApiResponse {
    private String id;
    private String name;
    private String parentId;
    /**
     * Set only when data is null or prints as the text null; the fields then keep their defaults
     * and every list stays empty.
     */
    private boolean dataNull = false;

    public int totalCount;
    public int startIndex;

    /**
     * Child organizations carrying id, name and personCount from each child object.
     */
    public ArrayList<OrgNode> subOrgs = new ArrayList<>();
    public ArrayList<OrgNode> leaders = new ArrayList<>();
    public ArrayList<OrgNode> members = new ArrayList<>();
    /**
     * Leaders first, then members, in reply order.
     */
    public ArrayList<OrgNode> allPersons = new ArrayList<>();
    /**
     * Filled from "unallotPersons"; not included in allPersons and not checked by isEmpty.
     */
    public ArrayList<OrgNode> unallottedPersons = new ArrayList<>();

    @Override
    protected void parseBody(JSONObject jsonData) throws Exception {
        // With org.json, getJSONObject throws when "data" is missing or not an object, so such
        // replies leave this method with an exception.
        JSONObject data = jsonData.getJSONObject("data");

        if(data == null || "null".equals(data.toString())){
            dataNull = true;
            return;
        }

        id = data.optString("id");
        name = data.optString("name");
        parentId = data.optString("parentId");

        // A parentId that arrives as the literal text null is stored as a Java null.
        if("null".equals(parentId)){
            parentId = null;
        }

        JSONArray children = data.optJSONArray("children");

        if(children != null){
            for(int i = 0; i < children.length(); i++){
                JSONObject subObj = children.optJSONObject(i);
                // Elements of children that are not objects are skipped.
                if(subObj != null){
                    OrgNode node = new OrgNode();
                    node.id = subObj.optString("id");
                    node.name = subObj.optString("name");
                    node.personCount = subObj.optString("personCount");
                    node.parentId = parentId;
                    subOrgs.add(node);
                }
            }
        }

        JSONArray persons = data.optJSONArray("person");

        if(persons != null){
            for(int i = 0; i < persons.length(); i++){
                JSONObject person = persons.optJSONObject(i);
                if(person != null){
                    OrgNode node = new OrgNode(person);
                    // OrgNode decides leadership, and each person lands in exactly one of the two
                    // lists.
                    if(node.isLeader()){
                        leaders.add(node);
                    } else {
                        members.add(node);
                    }
                }
            }
        }

        // Built after both lists are complete, so leaders always come before members.
        allPersons.addAll(leaders);
        allPersons.addAll(members);

        // 未被安排到组织的人员
        JSONArray unallottedPersons = data.optJSONArray("unallotPersons");

        if(unallottedPersons != null){
            for(int i = 0; i < unallottedPersons.length(); i++){
                JSONObject person = unallottedPersons.optJSONObject(i);
                if(person != null){
                    OrgNode node = new OrgNode(person);
                    this.unallottedPersons.add(node);
                }
            }
        }
    }

    /**
     * Unassigned persons are ignored, so a node with only unallotPersons still counts as empty.
     */
    public boolean isEmpty(){
        return subOrgs.isEmpty() && allPersons.isEmpty();
    }

    /**
     * Leaders do not count. For example, no children, one leader and no members gives false; no
     * children and two members gives true, whatever the leaders.
     */
    public boolean hasOnlyMembers(){
        return subOrgs.isEmpty() && !members.isEmpty();
    }

    public boolean isDataNull() {
        return dataNull;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
