/*
 * Subclasses Gson's TypeToken so MeetOrder is available as a runtime Type, keeping the
 * MeetOrderCallback passed in.
 */
package com.evlevia.android.zhuantou.repository;

import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;

final class MeetOrderTypeToken extends TypeToken<MeetOrder>
{
    final MeetOrderCallback owner;
    
    MeetOrderTypeToken(MeetOrderCallback owner) {
        this.owner = owner;
    }
}
