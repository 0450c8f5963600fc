/*
 * Saves the "data" text of a successful reply to a file named tag_config under
 * AppConfig.getTagDir(). There is no listener to notify. Nonzero codes, null replies, exceptions
 * and removal callbacks are all silently ignored.
 */
package com.evlevia.android.zhuantou.repository;

import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.util.FileUtil;

import java.io.File;

import org.json.JSONObject;

final class TagConfigCallback implements ItemListener {
    final TagManager owner;

    TagConfigCallback(final TagManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemAdded(int position, Object item) {
        if (item != null) {
            try {
                JSONObject json = new JSONObject((String) item);
                final int code = json.getInt("code");
                if (code == 0) {
                    // Replace the stored tag configuration with the received data
                    File file = new File(AppConfig.getTagDir() + "/" + "tag_config");
                    if (file.exists()) {
                        // Deletion happens before "data" is read in the write call, so a success
                        // reply without "data" leaves no tag_config file behind.
                        file.delete();
                    }
                    final String pathDir = AppConfig.getTagDir() + "/" + "tag_config";
                    FileUtil.writeStringToFile(json.getString("data"), pathDir);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onItemRemoved(int position, Object item) {

    }


}
