/*
 * Opens ProfileEnterpriserDetailActivity for a tapped expert and passes its muid as "tomuid". List
 * position 0 is ignored, and later positions are shifted down by one to index into getExperts().
 */
package com.evlevia.android.zhuantou.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevia.android.zhuantou.model.entity.ExpertInfoEntity;
import com.evlevia.android.zhuantou.ui.activity.ProfileEnterpriserDetailActivity;

final class ExpertItemClickListener implements AdapterView.OnItemClickListener {

    final ExpertFragment fragment;

    ExpertItemClickListener(ExpertFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: position 3 reads getExperts().get(2). The size check ignores taps past the end
        // of the list or when the list is null.
        if (position > 0) {
            int pos = position - 1;
            if (fragment.expertAdapter.getExperts() != null && fragment.expertAdapter.getExperts().size() > pos) {
                ExpertInfoEntity entity = (ExpertInfoEntity) fragment.expertAdapter.getExperts().get(pos);
                Intent intent = new Intent();
                intent.putExtra("tomuid", entity.getMuid());
                intent.setClass(fragment.getActivity(), ProfileEnterpriserDetailActivity.class);
                fragment.startActivity(intent);
            }
        }
    }
}
