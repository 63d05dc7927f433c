/*
 * Declares a license that is also a resource, along with the typed property keys that describe it.
 * Each key is a PropertyImpl built from a property name string and typed with the Java type its
 * value takes, such as Calendar for the activation and expiry dates or ELicenseState for the
 * state. The keys are gathered into one fixed list so callers can walk every license property in a
 * known order.
 */
package net.obsalio.ext.app.license;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.ELicenseType;
import net.obsalio.app.license.License;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

public interface ILicense extends License, IResource
{
    /**
     * Fields in an interface are implicitly public, static and final, so each key here is a shared
     * constant.
     */
    interface ILicensePropertyIds extends IResource.IResourcePropertyIds
    {
        static final IProperty<String> AppId = new PropertyImpl<String>("appId");
        static final IProperty<String> AppName = new PropertyImpl<String>("appName");
        static final IProperty<String> AppVersion = new PropertyImpl<String>("appVersion");
        static final IProperty<ELicenseType> Type = new PropertyImpl<ELicenseType>("type");
        static final IProperty<Calendar> ActivationDate = new PropertyImpl<Calendar>("activationDate");
        static final IProperty<Calendar> ExpireDate = new PropertyImpl<Calendar>("expireDate");
        static final IProperty<Integer> WeekPeriod = new PropertyImpl<Integer>("weekPeriod");
        static final IProperty<ELicenseState> State = new PropertyImpl<ELicenseState>("state");
        static final IProperty<String> MasterLicenseAppId = new PropertyImpl<String>("masterLicenseAppId");
        static final IProperty<Integer> UserLimit = new PropertyImpl<Integer>("userLimit");
        static final IProperty<Integer> DeviceLimit = new PropertyImpl<Integer>("deviceLimit");
        static final IProperty<Long> LmsServerLicenseId = new PropertyImpl<Long>("lmsServerLicenseId");

        /**
         * ResourceId and ManagedDomainResourceId come from the inherited resource key set and lead
         * the list; the license keys follow in alphabetical order. Because of unmodifiableList,
         * any add or remove call on the list throws.
         */
        @SuppressWarnings("rawtypes")
        static final List<IProperty<?>> propertyIds =
                Collections.unmodifiableList(Arrays.asList(ResourceId,
                                                           ManagedDomainResourceId,
                                                           ActivationDate,
                                                           AppId,
                                                           AppName,
                                                           AppVersion,
                                                           DeviceLimit,
                                                           ExpireDate,
                                                           LmsServerLicenseId,
                                                           MasterLicenseAppId,
                                                           State,
                                                           Type,
                                                           UserLimit,
                                                           WeekPeriod));
    }
}
