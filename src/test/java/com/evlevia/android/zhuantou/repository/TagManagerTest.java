/*
 * Checks which tag configuration TagManager loads. The instance built at start reads the bundled
 * asset. freshManager builds a new instance bound to the application, so it reads again what is on
 * disk. writeDownloaded puts a tag_config file in AppConfig's tag directory and controls its
 * length with padding inside discovery_tab_url.
 */
package com.evlevia.android.zhuantou.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.model.entity.TagType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

/**
 * The tag configuration the start reads: the bundled asset, unless a downloaded file of at least
 * 1000 characters lies in the tag directory.
 */
@RunWith(RobolectricTestRunner.class)
public class TagManagerTest {

    private static TagManager freshManager() {
        TagManager manager = new TagManager();
        manager.setContext(RuntimeEnvironment.getApplication());
        return manager;
    }

    /**
     * Only the padding changes the length. With 1000 of it the JSON passes 1000 characters on its
     * own, and with 10 it stays far below.
     */
    private static void writeDownloaded(String words, int padding) throws Exception {
        StringBuilder pad = new StringBuilder();
        for (int i = 0; i < padding; i++) {
            pad.append('x');
        }
        String json = "{\"ver\":2,\"discovery_tab_url\":\"" + pad + "\",\"words\":{\"search_input_words\":\"" + words
                + "\"},\"tags\":{\"7\":[{\"section_name\":\"city\",\"section_tags\":[{\"id\":3,\"name\":\"Xi'an\",\"type\":7}]}]}}";
        FileOutputStream out = new FileOutputStream(new File(AppConfig.getTagDir(), "tag_config"));
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
    }

    @Test
    public void theStartReadsTheBundledConfig() {
        // The singleton built at start, so these are the bundled asset's values; the city checked
        // is the second tag of the first hot-city group.
        TagManager manager = TagManager.getInstance();
        assertEquals("搜索", manager.getAppConfig().getWords().getSearch_input_words());
        LinkedList<TagGroupEntity> cities = manager.getTagGroups(TagType.TAG_HOTCITY);
        assertEquals("热门城市", cities.get(0).getSectionName());
        assertEquals("北京", cities.get(0).getTags().get(1).getName());
    }

    @Test
    public void aDownloadedConfigReplacesTheAssetOnlyFrom1000Characters() throws Exception {
        try {
            writeDownloaded("short", 10);
            // A file is present but too short, so the asset's word is still used.
            assertEquals("搜索", freshManager().getAppConfig().getWords().getSearch_input_words());

            writeDownloaded("downloaded", 1000);
            TagManager manager = freshManager();
            assertEquals("downloaded", manager.getAppConfig().getWords().getSearch_input_words());
            // The downloaded file's single city group replaces the asset's groups.
            assertEquals("Xi'an", manager.getTagGroups(TagType.TAG_HOTCITY).get(0).getTags().get(0).getName());
        } finally {
            // The delete is asserted in finally, so a later test never finds this file, and a file
            // that was never written fails the test.
            assertTrue(new File(AppConfig.getTagDir(), "tag_config").delete());
        }
    }
}
