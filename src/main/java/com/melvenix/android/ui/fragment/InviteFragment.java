/*
 * Shows phone contacts the user can pick to invite. Picked contacts appear in a horizontal strip,
 * and their count is shown on the invite button. onCreateView inflates the layout and binds two
 * adapters to the contacts and selectedContacts lists; these stay the same list objects, so later
 * edits reach the adapters. Each listener object gets the fragment itself and calls back into its
 * package-level methods. Once the activity is created, a load task is queued, and its request id
 * is kept so onDetach can cancel it.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.PhoneContactChooseAdapter;
import com.melvenix.android.ui.adapter.PhonePeopleAdapter;
import com.melvenix.android.ui.view.HorizontalListView;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class InviteFragment extends KDBaseFragment {

    EditText searchEdit;

    ImageView searchClear;

    ListView contactListView;

    PhonePeopleAdapter contactAdapter;

    List<InvitableContact> contacts;

    ImageView alphabetView;

    final String alphabetIndex = "!*ABCDEFGHJKLMNOQRSTVWXYZb";

    private HorizontalListView horizontalListView;

    PhoneContactChooseAdapter selectedAdapter;

    List<InvitableContact> selectedContacts;

    private Button inviteButton;

    /**
     * Stays -1 until loadContacts stores the id returned by TaskRunner; onDetach passes it to
     * cancelTask.
     */
    private int requestId = -1;

    /**
     * When true, selectContact keeps at most one contact checked and selected.
     */
    private boolean singleChoice = false;

    public InviteFragment() {
    }

    private void initSearchViews(View root) {
        this.searchEdit = (EditText) root.findViewById(R.id.txtSearchedit);
        this.searchEdit.setHint(R.string.invite_colleague_hint_searchbox);
        this.searchClear = (ImageView) root.findViewById(R.id.search_header_clear);

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchClear.setOnClickListener(new ClearSearchClickListener(this));
    }

    private void initListeners() {
        contactListView.setOnItemClickListener(new InviteItemClickListener(this));
        horizontalListView.setOnItemClickListener(new SelectedItemClickListener(this));
        alphabetView.setOnTouchListener(new SideIndexTouchListener(this));
    }

    private void loadContacts() {
        ProgressDialogHelper.getInstance().showProgressDialog(mActivity, "请稍候...");
        // The progress dialog shown on the line above stays open until something else dismisses
        // it; this call only queues the task and records its id.
        requestId = TaskRunner.sendForResult(null, new InviteLoadTask(this));
    }


    final void updateInviteButton() {
        int count = 0;

        // A null or empty list leaves count at 0, so the label reads with (0); with three selected
        // it reads (3).
        if (selectedContacts != null && selectedContacts.size() > 0)
            count = selectedContacts.size();

        inviteButton.setText("邀请(" + count + ")");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void selectContact(InvitableContact contact) {
        // 单选模式
        if (singleChoice) {
            // Unchecking every contact first means only the one picked below ends up checked.
            for (InvitableContact item : contacts) {
                item.setChecked(false);
            }
        }

        int pos = contacts.indexOf(contact);
        contact.setChecked(true);
        // Writes the same object back at its own index, so the list entry and the selected strip
        // share one instance.
        contacts.set(pos, contact);

        // Clearing before the add keeps selectedContacts at a single entry in single-choice mode.
        if (singleChoice && selectedContacts.size() > 0) {
            selectedContacts.clear();
        }

        selectedContacts.add(contact);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here rather than in onCreate, so the lists and adapters built in
        // onCreateView already exist when results arrive.
        loadContacts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.act_invite_way_contact, container, false);
        initSearchViews(v);

        contactListView = (ListView) v.findViewById(R.id.invite_colleague_listview);
        // The list starts empty; the adapter holds this same list, so items added later show up in
        // it.
        contacts = new ArrayList<InvitableContact>();
        contactAdapter = new PhonePeopleAdapter(mActivity, contacts);
        contactListView.setAdapter(contactAdapter);

        alphabetView = (ImageView) v.findViewById(R.id.invite_colleague_alphabet);

        horizontalListView = (HorizontalListView) v.findViewById(R.id.invite_colleague_horlistview);
        selectedContacts = new ArrayList<InvitableContact>();
        selectedAdapter = new PhoneContactChooseAdapter(mActivity, selectedContacts);
        horizontalListView.setAdapter(selectedAdapter);

        inviteButton = (Button) v.findViewById(R.id.invite_colleague_bth_sure);
        // Listeners are attached last because they need contactListView, horizontalListView and
        // alphabetView already assigned.
        initListeners();

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancels the load queued in loadContacts, so it does not keep running for a detached
        // fragment.
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
    }

    // Returns -2 for the "!" index entry, -1 when no contact has the sort key
    public int findPositionBySortKey(String sortKey) {
        if (!"!".equals(sortKey)) {
            // Linear scan returning the first exact match; with keys A at 0 to 4 and B at 5, B
            // gives 5.
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getSort_key().toString().equals(sortKey)) {
                    return i;
                }
            }
        } else {
            return -2;
        }
        return -1;
    }
}
