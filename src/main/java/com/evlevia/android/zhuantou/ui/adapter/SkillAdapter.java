/*
 * Shows a list of skill titles, each with a delete icon that is visible only while ProfileManager
 * reports busy. setSkills swaps in the list and refreshes; a tap on the delete icon goes through
 * SkillDeleteClickListener to the registered OnSkillDeleteListener with the row's position.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.GoodAtSolveEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;

import java.util.ArrayList;

public final class SkillAdapter extends BaseAdapter {

	static final class SkillViewHolder {
		TextView skillText;
		ImageView deleteIcon;
	}

	private ArrayList<GoodAtSolveEntity> skills;

	OnSkillDeleteListener listener;

	public final void setListener(OnSkillDeleteListener listener) {
		this.listener = listener;
	}

	public final void setSkills(ArrayList<GoodAtSolveEntity> skills) {
		this.skills = skills;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return skills != null ? skills.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the skill entity.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SkillViewHolder skillHolder;
		View ret = convertView;
		if (ret == null) {
			skillHolder = new SkillViewHolder();
			ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skill_resolve_problem, null);
			skillHolder.skillText = (TextView) ret.findViewById(R.id.skill_in_tv);
			skillHolder.deleteIcon = (ImageView) ret.findViewById(R.id.delete_skills_iv);
			ret.setTag(skillHolder);
		} else {
			skillHolder = (SkillViewHolder) ret.getTag();
		}
		skillHolder.skillText.setText((skills.get(position)).getTitle());
		if (ProfileManager.getInstance().isBusy()) {
			skillHolder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			skillHolder.deleteIcon.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind, so a recycled row reports its current position
		// rather than the one it was created for.
		skillHolder.deleteIcon.setOnClickListener(new SkillDeleteClickListener(this, position));

		return ret;
	}

	/**
	 * Receives the adapter position of the tapped row; the adapter itself does not change its list
	 * in response.
	 */
	public interface OnSkillDeleteListener {
		void onDelete(int position);
	}
}
