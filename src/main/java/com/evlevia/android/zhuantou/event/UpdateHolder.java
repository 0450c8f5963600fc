/*
 * Event payload with an update type fixed at construction and an UpdateEntity attached later.
 * UpdateType holds the one known type as an int constant.
 */
package com.evlevia.android.zhuantou.event;

import com.evlevia.android.zhuantou.model.entity.UpdateEntity;

public final class UpdateHolder {
    private int type;
    private UpdateEntity entity;

    public static final class UpdateType {

        public static final int TYPE_UPDATE = 1;

        private static final int[] VALUES = {TYPE_UPDATE};

        /**
         * Returns a copy so callers cannot alter VALUES.
         */
        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected UpdateType() {
        }
    }

    public UpdateHolder(final int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public final void setEntity(UpdateEntity entity) {
        this.entity = entity;
    }

    public final UpdateEntity getEntity() {
        return entity;
    }
}
