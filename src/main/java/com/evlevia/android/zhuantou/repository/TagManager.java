/*
 * Loads tag group definitions and app configuration from a downloaded JSON file, falling back to a
 * bundled asset. It also posts tag, upload and expert-search requests through ApiClient. The tag
 * maps and config entity are parsed lazily on first use and cached in the singleton; a failed
 * parse leaves them null, so the next call tries again. setContext must be called before any
 * loader runs, because the asset fallback reads through that Context. Group lookups turn raw Gson
 * map values back into JSON and then into typed TagGroupEntity lists.
 */
package com.evlevia.android.zhuantou.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.model.entity.AppConfigDesEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.net.ApiClient;
import com.evlevia.android.zhuantou.util.FileUtil;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class TagManager
{
    private Context             context;
    private AppConfigDesEntity  appConfig;
    /**
     * Raw Gson result keyed by group type as a string, such as "3"; values stay untyped maps and
     * lists until a lookup converts them.
     */
    private Map<String, Object> tagMap       = null;
	private Map<String, Object> searchTagMap = null;
    
    private Map<String, Object> loadTags() {
        Context context = this.context;
        String path = AppConfig.getTagDir() + "/tag_config";
        String tagsCfg = FileUtil.readFileToString(path);
        // A missing, empty or under-1000-character file is treated as unusable, and the bundled
        // tag_config asset is read instead.
        if ( StringUtil.isEmpty(tagsCfg) || tagsCfg.length() < 1000 ) {
            tagsCfg = FileUtil.readAssetFile(context, "tag_config");
        }
        
        JSONObject tagsCfgJson;
        try {
            tagsCfgJson = new JSONObject(tagsCfg);
            String tagsStr = tagsCfgJson.getString("tags");
            // Only the text of the top-level tags field becomes the map; any parse error leaves
            // tagMap null.
            tagMap = new Gson().fromJson(tagsStr, HashMap.class);
            
        }
        catch ( Exception e ) {
            e.toString();
            LogFileWriter.flush();
        }
        
        return tagMap;
    }
	
	private Map<String, Object> loadSearchTags() {
        Context context = this.context;
        // Reads the searchtag file, but a short or empty file falls back to the same tag_config
        // asset that loadTags uses.
        String path = AppConfig.getTagDir() + "/searchtag";
        String tagsCfg = FileUtil.readFileToString(path);
        if ( StringUtil.isEmpty(tagsCfg) || tagsCfg.length() < 1000 ) {
            tagsCfg = FileUtil.readAssetFile(context, "tag_config");
        }
        
        JSONObject tagsCfgJson;
        try {
            tagsCfgJson = new JSONObject(tagsCfg);
            String tagsStr = tagsCfgJson.getString("tags");
            searchTagMap = new Gson().fromJson(tagsStr, HashMap.class);
            
        }
        catch ( Exception e ) {
            e.toString();
            LogFileWriter.flush();
        }
        
        return searchTagMap;
    }
    
    public final LinkedList<TagGroupEntity> getTagGroups(int groupType) {
        LinkedList<TagGroupEntity> list = null;
        if ( tagMap == null ) {
            this.tagMap = loadTags();
        }
        Gson gson = new Gson();
        if ( tagMap != null ) {
            // A group type with no entry gives null, which Gson writes out and reads back as null,
            // so the method then returns null.
            Object obj = tagMap.get(String.valueOf(groupType));
            String jsonStr = gson.toJson(obj);
            TypeToken<LinkedList<TagGroupEntity>> token = new TagGroupListTypeToken(this);
            list = gson.fromJson(jsonStr, token.getType());
        }
        
        return list;
    }
    
    public final LinkedList<TagGroupEntity> getTagGroupsByIds(List<Integer> ids) {
        LinkedList<TagGroupEntity> ll = new LinkedList<TagGroupEntity>();
        if ( tagMap == null ) {
            tagMap = loadTags();
        }
        
        Gson gson = new Gson();
        if ( tagMap != null ) {
            // Groups are appended in the order of ids; an id with no entry is skipped, and a
            // duplicate id adds its groups again.
            for ( int groupType : ids ) {
                Object obj = tagMap.get(String.valueOf(groupType));
                String jsonStr = gson.toJson(obj);
                TypeToken<LinkedList<TagGroupEntity>> token = new TagGroupsByIdsTypeToken(this);
                LinkedList<TagGroupEntity> list = gson.fromJson(jsonStr, token.getType());
                if ( list != null ) {
                    ll.addAll(list);
                }
            }
        }
        
        return ll;
    }
	
	/**
	 * Same merge as getTagGroupsByIds, but over the search tag map and returning an ArrayList.
	 */
	public final ArrayList<TagGroupEntity> getSearchTagGroups(List<Integer> ids) {
        ArrayList<TagGroupEntity> ll = new ArrayList<TagGroupEntity>();
        if ( searchTagMap == null ) {
            searchTagMap = loadSearchTags();
        }
        
        Gson gson = new Gson();
        if ( searchTagMap != null ) {
            for ( int groupType : ids ) {
                Object obj = searchTagMap.get(String.valueOf(groupType));
                String jsonStr = gson.toJson(obj);
                TypeToken<LinkedList<TagGroupEntity>> token = new SearchTagGroupsTypeToken(this);
                LinkedList<TagGroupEntity> list = gson.fromJson(jsonStr, token.getType());
                if ( list != null ) {
                    ll.addAll(list);
                }
            }
        }
        
        return ll;
    }
    
    private static TagManager instance;
    
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized TagManager getInstance() {
        if ( instance == null ) {
            instance = new TagManager();
        }
        
        return instance;
    }
    
    public final void setContext(Context context) {
        this.context = context;
    }
    
    private static String logTag = "ExpertManager";
    
    public final void fetchVersionInfo(String tagVersion) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("ver", tagVersion);
        
        // Both version requests send the given version as ver; the callback object handles the
        // reply.
        ApiClient.getInstance().post(ApiUrls.searchTagUrl, param, new SearchTagCallback(this));
    }
    
    public final void fetchLatestVersion(String tagVersion) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("ver", tagVersion);
        
        ApiClient.getInstance().post(ApiUrls.configUrl, param, new TagConfigCallback(this));
    }
    
    /**
     * The user type is sent as the type parameter, and UploadSignCallback receives the reply along
     * with the caller's listener.
     */
    public final void applyUpload(String userType, ItemListener callback) {
        Map<String, String> paramErrInfo = new HashMap<String, String>();
		paramErrInfo.put("type", userType);
        ApiClient.getInstance().post(ApiUrls.applyUploadUrl, paramErrInfo, new UploadSignCallback( this, callback ));
    }
    
    public final void fetchRecommendedExperts(ItemListener callback) {
        String apiUrl = ApiUrls.recommendZtUrl;
        ApiClient.getInstance().post(apiUrl, null, new PersonListCallback(this, callback));
    }
    
    public final void searchExperts(ArrayList<TagEntity> userTags, String passBack, String searchId, ItemListener callback) {
        Map<String, String> param = new HashMap<String, String>();
        Gson gson = new Gson();
        
        TypeToken<ArrayList<TagEntity>> token = new SearchWordsTypeToken(this);
		String words = "";
		// An empty tag list sends an empty words string rather than a JSON array; a null list
		// throws NullPointerException.
		if(userTags.size() > 0){
			words = gson.toJson(userTags, token.getType());            
        }
		
		param.put("words", words);
        param.put("search_id", searchId);
        param.put("pass_back", passBack);
        String apiUrl = ApiUrls.searchByKeywordUrl;
        // search_id and pass_back are forwarded as given.
        ApiClient.getInstance().post(apiUrl, param, new SearchCallback(this, callback));
    }
    
    public final AppConfigDesEntity getAppConfig() {
        if ( appConfig == null ) {
            Context context = this.context;
            
            String json = FileUtil.readFileToString(AppConfig.getTagDir() + "/tag_config");
            // Parses the whole config file, not just its tags field, into AppConfigDesEntity; a
            // parse error leaves appConfig null, so the file is read again on the next call.
            if ( StringUtil.isEmpty(json) || json.length() < 1000 ) {
                json = FileUtil.readAssetFile(context, "tag_config");
            }
            
            try {
                Gson gson = new Gson();
                TypeToken<AppConfigDesEntity> token = new AppConfigDesTypeToken(this);
                appConfig = gson.fromJson(json, token.getType());
            }
            catch ( Exception e ) {
                e.toString();
                LogFileWriter.flush();
            }
        }
        
        return appConfig;
    }
    
    
}
