/*
 * Lists resume and education entries and, when ProfileManager reports busy, a trailing footer row
 * that opens the experience registration screen. Items are stored as plain Objects: ResumeEntity
 * values are type 2 rows and an Integer marker is the type 1 footer, so getItemViewType picks the
 * layout for each position. Resume rows show organization, position, an icon by entry type and a
 * month range, and the row at the last position hides its divider.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.util.TimeUtil;

import java.util.ArrayList;

public final class ResumeAdapter extends BaseAdapter {

	/**
	 * Package-visible so AddExperienceClickListener can start an activity from it.
	 */
	Context context;

	private ArrayList<Object> items;

	public ResumeAdapter(Context context) {
		this.context = context;
		items = new ArrayList<Object>();
	}

	/**
	 * Does not call notifyDataSetChanged, so the list redraws only on a later refresh such as
	 * addResumes.
	 */
	public final void clear() {
		if (this.items != null) {
			this.items.clear();
		}
	}

	/**
	 * Each call appends, so two calls without clear in between add a second footer marker when
	 * busy.
	 */
	public final void addResumes(ArrayList<ResumeEntity> resumes) {
		this.items.addAll(resumes);
		if (items != null) {
			// A trailing Integer entry is shown as the "add experience" footer
			if (ProfileManager.getInstance().isBusy()) {
				items.add(items.size(), new Integer(1));
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		return getItem(position) instanceof Integer ? 1 : 2;
	}

	@Override
	public final int getViewTypeCount() {
		// Types 1 and 2 are used, so the count must exceed the highest type value.
		return 3;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ResumeViewHolder holder = null;
		View ret = convertView;
		switch (getItemViewType(position)) {
		case 1: {
			// The footer is inflated fresh on each bind and given a new click listener.
			ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_modify_resume_foot_item, null);
			ret.setOnClickListener(new AddExperienceClickListener(this));
			break;
		}
		case 2: {
			if (ret == null) {
				ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_enterprise_resume, null);
				holder = new ResumeViewHolder();
				holder.title = (TextView) ret.findViewById(R.id.title_tv);
				holder.subTitle = (TextView) ret.findViewById(R.id.sub_title_tv);
				holder.startDate = (TextView) ret.findViewById(R.id.start_date_tv);
				holder.endDate = (TextView) ret.findViewById(R.id.end_date_tv);
				holder.tipsIcon = (ImageView) ret.findViewById(R.id.tips_iv);
				holder.dividerIcon = (ImageView) ret.findViewById(R.id.divider_iv);
				ret.setTag(holder);
			} else {
				holder = (ResumeViewHolder) ret.getTag();
			}
			ResumeEntity resume = (ResumeEntity) getItem(position);
			if (holder != null && resume != null) {
				holder.title.setText(resume.getOrganization());
				holder.subTitle.setText(resume.getPosition());
				// Type 0 gets the resume icon and any other value gets the education icon.
				if (resume.getType() == 0) {
					holder.tipsIcon.setBackgroundResource(R.drawable.profile_resume_cell_icon);
				} else {
					holder.tipsIcon.setBackgroundResource(R.drawable.profile_education_cell_icon);
				}
				holder.startDate.setText(TimeUtil.formatMonth(resume.getStartDate() * 1000l));
				// An end date of 0 marks the entry as ongoing and shows fixed text instead of a
				// month.
				if (resume.getEndDate() == 0L) {
					holder.endDate.setText("至今");
				} else {
					holder.endDate.setText(TimeUtil.formatMonth(resume.getEndDate() * 1000l));
				}
				// Compares with the full count, footer included: three resumes plus a footer give
				// a count of 4, so the resume at position 2 keeps its divider.
				if (position == this.getCount() - 1) {
					holder.dividerIcon.setVisibility(View.GONE);
				} else {
					holder.dividerIcon.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		}
		return ret;
	}

	public final class ResumeViewHolder {
		TextView title;
		TextView subTitle;
		TextView startDate;
		TextView endDate;
		ImageView tipsIcon;
		ImageView dividerIcon;
	}
}
