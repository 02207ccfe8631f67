/*
 * Contact page of the company detail screen, sharing state through CompanyDetailActivity's static
 * company and isNew. onCreateView inflates the layout, and findViews binds the QQ, email and
 * address edit texts. It enables them for a new company, or fills and disables them otherwise.
 * validate copies them back into company and always succeeds. onPause calls it so input is saved
 * whenever the page is left, and reset re-enables the fields.
 */
package com.sysadex.enterprise.ui.company;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseFragment;

public class CompanyContactInfoFragment extends BaseFragment implements
        CompanyDetailActivity.Validatable
{

    private EditText contactPersonEdit, contactPhoneEdit, qqEdit, emailEdit,
            addressEdit;

    private void fillFromDetail()
    {
        qqEdit.setText(CompanyDetailActivity.company.getQq());
        emailEdit.setText(CompanyDetailActivity.company.getMail());
        addressEdit.setText(CompanyDetailActivity.company.getAddress());
    }

    private void enableFields()
    {
        qqEdit.setEnabled(true);
        emailEdit.setEnabled(true);
        addressEdit.setEnabled(true);
    }

    private void disableFields()
    {
        qqEdit.setEnabled(false);
        emailEdit.setEnabled(false);
        addressEdit.setEnabled(false);
    }

    @Override
    protected void findViews(View parentView)
    {
        super.findViews(parentView);
        qqEdit = (EditText) parentView.findViewById(R.id.qq);
        emailEdit = (EditText) parentView.findViewById(R.id.email);
        addressEdit = (EditText) parentView.findViewById(R.id.contact_address);

        // isNew is read only when the views are bound; reset is the way to enable them again
        // afterwards.
        if (CompanyDetailActivity.isNew)
        {
            // 新增页面，使能所有编辑框
            this.enableFields();
        } else
        {
            // 详情页面，禁用所有编辑框
            this.fillFromDetail();
            this.disableFields();
        }
    }

    @Override
    public boolean validate()
    {
        // No checks are made, so empty fields overwrite the company values with empty strings.
        CompanyDetailActivity.company.setQq(qqEdit.getText().toString());
        CompanyDetailActivity.company.setMail(emailEdit.getText()
                .toString());
        CompanyDetailActivity.company.setAddress(addressEdit.getText()
                .toString());
        return true;
    }

    @Override
    public void reset()
    {
        // 使能输入框，允许上层对其进行修改
        enableFields();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_company_contact_info,
                container, false);

        // No setListeners call follows, since this page has no pickers to wire.
        findViews(rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("TT", "CompanyContactInfoFragment onPause");
        // Saves input on every pause; the result is ignored because validate always returns true
        // here.
        validate();
    }
}
