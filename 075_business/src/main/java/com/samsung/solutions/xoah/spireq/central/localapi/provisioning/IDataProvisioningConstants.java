package com.samsung.solutions.xoah.spireq.central.localapi.provisioning;

/**
 * Constants of the data provisioning (cleanup) settings.
 */
public interface IDataProvisioningConstants {

    /**
     * How often a provisioning task is triggered.
     */
    enum TRIGGER_TYPE {
        ONCE, MONTHLY, YEARLY
    }

    /**
     * How long data is kept before it is cleaned up; periods counted in months are checked
     * monthly, periods counted in years yearly.
     */
    enum RETENTION_PERIOD {
        PROVISIONING_SCHEDULE_1MONTH(TRIGGER_TYPE.MONTHLY),
        PROVISIONING_SCHEDULE_3MONTHS(TRIGGER_TYPE.MONTHLY),
        PROVISIONING_SCHEDULE_6MONTHS(TRIGGER_TYPE.MONTHLY),
        PROVISIONING_SCHEDULE_1YEAR(TRIGGER_TYPE.YEARLY),
        PROVISIONING_SCHEDULE_2YEARS(TRIGGER_TYPE.YEARLY),
        PROVISIONING_SCHEDULE_3YEARS(TRIGGER_TYPE.YEARLY),
        PROVISIONING_SCHEDULE_5YEARS(TRIGGER_TYPE.YEARLY);

        private final TRIGGER_TYPE triggerType;

        private RETENTION_PERIOD(TRIGGER_TYPE triggerType) {
            this.triggerType = triggerType;
        }

        /**
         * Returns the name of the trigger type that checks this period.
         */
        public String getTriggerType() {
            return triggerType.name();
        }
    }
}
