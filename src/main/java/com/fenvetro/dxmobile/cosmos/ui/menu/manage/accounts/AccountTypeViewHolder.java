/*
 * Header row of an account type group in the expandable accounts list. The constructor finds the
 * title, arrow, add-funds and switch-account views once. The adapter then sets the title text,
 * button visibility and click listeners. When the library expands or collapses the group, the
 * arrow rotates by 180 degrees about its centre over 300 ms.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import app.resources.ViewIds;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class AccountTypeViewHolder extends GroupViewHolder {

	private ImageView ic_arrow_down, ic_ma_add_funds, ic_ma_switch_account;
	private TextView accountTypeTitle;

	public AccountTypeViewHolder(View itemView) {
		super(itemView);
		accountTypeTitle = itemView.findViewById(ViewIds.account_type_title);
		ic_arrow_down = itemView.findViewById(ViewIds.ic_arrow_down);
		ic_ma_add_funds = itemView.findViewById(ViewIds.ic_ma_add_funds);
		ic_ma_switch_account = itemView.findViewById(ViewIds.ic_ma_switch_account);
	}

	private void animateCollapse() {
		RotateAnimation rotateAnimation;
		// Collapse turns the arrow from 180 to 360 degrees and expand turns it from 360 to 180.
		// setFillAfter keeps the arrow at its end angle after the animation finishes.
		rotateAnimation = new RotateAnimation(0.0f + 180, 0.0f + 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(300);
		rotateAnimation.setFillAfter(true);
		ic_arrow_down.setAnimation(rotateAnimation);
	}

	private void animateExpand() {
		RotateAnimation rotateAnimation;
		rotateAnimation = new RotateAnimation(360.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(300);
		rotateAnimation.setFillAfter(true);
		ic_arrow_down.setAnimation(rotateAnimation);
	}

	@Override
	public void collapse() {
		animateCollapse();
	}

	@Override
	public void expand() {
		animateExpand();
	}

	public void setAccountTypeTitle(ExpandableGroup title) {
		accountTypeTitle.setText(title.getTitle());
	}

	public void setOnDepositListener(View.OnClickListener listener) {
		ic_ma_add_funds.setOnClickListener(listener);
	}

	public void setOnSwitchAccountListener(View.OnClickListener listener) {
		ic_ma_switch_account.setOnClickListener(listener);
	}

	public void setVisibleAddFundsBtn(boolean isVisible) {
		// GONE removes the add-funds button from the layout entirely.
		ic_ma_add_funds.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void setVisibleSwitchAccountButton(boolean isVisible) {
		// INVISIBLE hides the switch button but keeps its space, so the views around it stay in
		// the same place.
		ic_ma_switch_account.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}
}
