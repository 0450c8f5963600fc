/*
 * Presents person search results in a list: clear empties the list, addSearchResults appends each
 * page's person list, and both refresh the view. getView binds one result row through a cached
 * holder, showing the first price, a meeting count or a fallback label, position, company, an
 * avatar and badge chosen by user type and anonymity, and a newline-joined list of problems the
 * person solves. It hides that last section when there are no problems.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.PersonSearchEntity;
import com.evlevia.android.zhuantou.model.entity.SearchRetEntity;
import com.evlevia.android.zhuantou.ui.widget.RoundAngleImageView;

import java.util.ArrayList;

public final class PersonSearchAdapter extends BaseAdapter {

	final class PersonViewHolder {
		View divider;
		RelativeLayout abilityLayout;
		RoundAngleImageView avatar;
		TextView company;
		TextView ability;
		TextView desc;
		TextView price;
		TextView name;
		TextView priceDesc;
		ImageView userTypeTips;
	}

	private Context context;

	private DisplayImageOptions imageOptions;

	private ArrayList<PersonSearchEntity> persons;

	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	LayoutInflater inflater;

	public PersonSearchAdapter(Context context) {
		persons = new ArrayList<PersonSearchEntity>();
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public final void clear() {
		this.persons.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces, so results build up across calls until clear is called; the
	 * refresh runs even when nothing was added.
	 */
	public final void addSearchResults(SearchRetEntity entity) {
		if (entity != null) {
			if (entity.getPerson_list() != null && entity.getPerson_list().size() > 0) {
				this.persons.addAll(entity.getPerson_list());
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return persons != null ? persons.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Positions past the end return null instead of throwing, so position 5 in a list of 5
		// gives null.
		return persons != null && persons.size() > position ? (persons.get(position)) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PersonViewHolder personViewHolder;
		View view = convertView;
		// Looked up before inflation; the bindings below dereference it without a null check, so
		// position must be below getCount.
		PersonSearchEntity item = (PersonSearchEntity) getItem(position);
		if (view == null) {
			personViewHolder = new PersonViewHolder();
			view = inflater.inflate(R.layout.item_search_ret, parent, false);
			personViewHolder.name = (TextView) view.findViewById(R.id.name_tv);
			personViewHolder.company = (TextView) view.findViewById(R.id.company_tv);
			personViewHolder.avatar = (RoundAngleImageView) view.findViewById(R.id.avatar_iv);
			personViewHolder.desc = (TextView) view.findViewById(R.id.desc_tv);
			personViewHolder.priceDesc = (TextView) view.findViewById(R.id.price_dec_tv);
			personViewHolder.price = (TextView) view.findViewById(R.id.price_tv);
			personViewHolder.ability = (TextView) view.findViewById(R.id.ability_tv);
			personViewHolder.divider = view.findViewById(R.id.dash_iv);
			personViewHolder.abilityLayout = (RelativeLayout) view.findViewById(R.id.ability_rl);
			personViewHolder.userTypeTips = (ImageView) view.findViewById(R.id.user_type_tips_iv);
			view.setTag(personViewHolder);
		} else {
			personViewHolder = (PersonViewHolder) view.getTag();
		}
		// Only the first price entry is shown, with the yuan suffix appended; the price list needs
		// at least one entry or get(0) throws.
		personViewHolder.price.setText(item.getPrice_list().get(0).getPrice() + "元");
		personViewHolder.name.setText(item.getName());
		// A positive meeting count shows a count label such as "3人 已约", while zero or a negative
		// count falls back to the fixed label.
		if (item.getHas_meet_num() > 0) {
			personViewHolder.priceDesc.setText(item.getHas_meet_num() + "人 已约");
		} else {
			personViewHolder.priceDesc.setText("单次顾问");
		}
		personViewHolder.desc.setText(item.getPosition());
		personViewHolder.company.setText(item.getCompany());
		// User type 1 always loads the head image with the enterprise badge; for other types, an
		// anonymous flag of 1 sets the placeholder image instead of loading.
		if (item.getUser_type() == 1) {
			personViewHolder.userTypeTips.setBackgroundResource(R.drawable.qiyejia_icon_realname);
			ImageLoader.getInstance().displayImage(item.getHead(), personViewHolder.avatar, imageOptions, new PersonEnterpriseAvatarListener(this));
		} else {
			if (item.getAnonymous() == 1) {
				personViewHolder.avatar.setImageDrawable(context.getResources().getDrawable(
						R.drawable.placeholder_monkey_round_48));
				personViewHolder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
			} else {
				ImageLoader.getInstance().displayImage(item.getHead(), personViewHolder.avatar, imageOptions, new PersonRealnameAvatarListener(this));
				personViewHolder.userTypeTips.setBackgroundResource(R.drawable.zhuantou_icon_realname);
			}
		}
		// Divider and ability section are toggled together, so a recycled row never keeps the
		// section from a previous person.
		if (item.getGood_at_solve_problems() != null && item.getGood_at_solve_problems().size() > 0) {
			((View) personViewHolder.divider).setVisibility(View.VISIBLE);
			((RelativeLayout) personViewHolder.abilityLayout).setVisibility(View.VISIBLE);
			StringBuilder resolveProblems = new StringBuilder();
			// Null titles are skipped; each kept title ends with a newline and trim removes the
			// last one, so titles X and Y show as "X\nY".
			for (int i = 0; i < item.getGood_at_solve_problems().size(); i++) {
				if (item.getGood_at_solve_problems().get(i).getTitle() != null) {
					resolveProblems.append(item.getGood_at_solve_problems().get(i).getTitle() + "\n");
				}
			}
			if (resolveProblems.toString() != null) {
				personViewHolder.ability.setText(resolveProblems.toString().trim());
			}
		} else {
			((View) personViewHolder.divider).setVisibility(View.GONE);
			((RelativeLayout) personViewHolder.abilityLayout).setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public final int getViewTypeCount() {
		return 1;
	}
}
