/*
 * Saves the "data" field of a code 0 response as text to a file named "searchtag" under the tag
 * directory from AppConfig. There is no listener to notify: non-zero codes, null responses, parse
 * or write exceptions and error callbacks all end silently.
 */
package com.evlevia.android.zhuantou.repository;

import java.io.File;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.util.FileUtil;

import org.json.JSONObject;

final class SearchTagCallback implements ItemListener {
    final TagManager owner;

    SearchTagCallback(TagManager manager) {
        super();
        this.owner = manager;
    }

    @Override
    public final void onItemAdded(int typeId, Object object) {
        if (object != null) {
            try {
                JSONObject jSONObject = new JSONObject((String) object);
                if (jSONObject.getInt("code") == 0) {
                    // An existing file is deleted before writing, so the saved content is only
                    // ever the latest response.
                    File file = new File(AppConfig.getTagDir() + "/" + "searchtag");
                    if (file.exists()) {
                        file.delete();
                    }
                    // Only reached for code 0, so a failed request leaves the previously saved
                    // file in place.
                    FileUtil.writeStringToFile(jSONObject.getString("data"), AppConfig.getTagDir() + "/" + "searchtag");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onItemRemoved(int typeId, Object msg) {
    }
}
