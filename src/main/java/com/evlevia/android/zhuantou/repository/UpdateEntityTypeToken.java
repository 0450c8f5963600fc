/*
 * Gson TypeToken for UpdateEntity, giving UpdateCheckCallback the target type for the "data" text;
 * parent is only stored.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.UpdateEntity;

final class UpdateEntityTypeToken extends TypeToken<UpdateEntity>{
	final UpdateCheckCallback parent;
	UpdateEntityTypeToken(final UpdateCheckCallback parent){
		this.parent = parent;
	}
}
