/*
 * Event payload that carries a count fixed at construction plus an optional CommonCountEntity set
 * afterwards. The nested CountType gathers the known count kinds as int constants.
 */
package com.evlevia.android.zhuantou.event;

import com.evlevia.android.zhuantou.model.entity.CommonCountEntity;

public final class CountHolder {

    private int count;

    private CommonCountEntity entity;

    public static final class CountType {

        public static final int TYPE_SINGLE = 1;

        public static final int TYPE_DOUBLE = 2;

        private static final int[] VALUES = {TYPE_SINGLE, TYPE_DOUBLE};

        /**
         * Returns a clone, so callers cannot change the shared VALUES array.
         */
        public static int[] values() {
            return (int[]) VALUES.clone();
        }

        protected CountType() {
        }
    }

    public CountHolder(final int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final void setEntity(CommonCountEntity entity) {
        this.entity = entity;
    }

    public final CommonCountEntity getEntity() {
        return entity;
    }
}
