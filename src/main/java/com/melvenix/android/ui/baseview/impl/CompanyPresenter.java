/*
 * Binds a company (Network2) into a shared row presenter. getInstance attaches the row view, then
 * bindCompany fills the logo, name and member count, and a horizontal list of member avatars.
 * bindCompanySelected adds a checked or unchecked mark for pickers.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.adapter.UserAvatarAdapter;
import com.melvenix.android.ui.baseview.ItemView;
import com.sysadex.enterprise.R;

public class CompanyPresenter extends ItemView {

    /**
     * One presenter is shared by every row and is rebound per row by getInstance.
     */
    private static CompanyPresenter instance = null;

    public static CompanyPresenter getInstance(View convertView) {
        if (instance == null) {
            instance = new CompanyPresenter();
        }
        instance.attachView(convertView);
        return instance;
    }

    public CompanyViewHolder createCompanyHolder(View convertView) {
        return new CompanyViewHolder(convertView);
    }

    /**
     * network must be non-null, because its fields are read without a check.
     */
    public void bindCompany(final int position, final Network2 network) {
        // Without a user list the count text becomes INVISIBLE, keeping its space, and the avatar
        // list keeps the adapter from the row's previous bind.
        if (network.users != null) {
            // A new adapter is built on every bind, over the company's own user list.
            UserAvatarAdapter adapter = new UserAvatarAdapter(view.getContext(), network.users);
            ((CompanyViewHolder) holder).usersList.setAdapter(adapter);
            // The right arrow appears only when there are more than six avatars: 6 users hide it,
            // 7 show it.
            if (adapter.getCount() <= 6) {
                ((CompanyViewHolder) holder).rightArrow.setVisibility(View.GONE);
            } else {
                ((CompanyViewHolder) holder).rightArrow.setVisibility(View.VISIBLE);
            }
            ((CompanyViewHolder) holder).commonItem.departmentText.setVisibility(View.VISIBLE);
            ((CompanyViewHolder) holder).commonItem.departmentText.setText(view.getContext().getString(R.string.find_company_tips_users_count, network.hitcount));
        } else {
            ((CompanyViewHolder) holder).commonItem.departmentText.setVisibility(View.INVISIBLE);
        }
        // The bundled company logo drawable is passed with the photo URL.
        ImageLoaderUtils.displayImageResource(network.networkPhotoUrl, ((CompanyViewHolder) holder).commonItem.avatarImage, R.drawable.common_img_company_logo);
        ((CompanyViewHolder) holder).commonItem.nameText.setText(network.networkName);
        ((CompanyViewHolder) holder).commonItem.timeText.setVisibility(View.GONE);
        ((CompanyViewHolder) holder).commonItem.showRightIcon();
    }

    /**
     * item of zero or more marks the row as selected; any negative value, such as -1, shows the
     * unchecked box.
     */
    public void bindCompanySelected(final int position, final Network2 network, int item) {
        // The row is fully bound first, because showRightIcon in bindCompany makes the icon whose
        // background is then set here.
        bindCompany(position, network);
        if (item >= 0) {
            ((CompanyViewHolder) holder).commonItem.rightIcon.setBackgroundResource(R.drawable.common_select_check);
        } else {
            ((CompanyViewHolder) holder).commonItem.rightIcon.setBackgroundResource(R.drawable.common_select_uncheck);
        }
    }

    @Override
    public void bind(int position, Object data) {
        bindCompany(position, (Network2) data);
    }

    @Override
    public Object createHolder(View view) {
        return createCompanyHolder(view);
    }
}
