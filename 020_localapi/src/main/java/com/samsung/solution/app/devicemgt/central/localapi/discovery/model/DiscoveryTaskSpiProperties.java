/*
 * Extends AbstractSerializableSpi to describe a discovery task: the factory service id, factory
 * provider id and remote site id are fixed at construction, and a parameter map of property
 * collections can be replaced through setParameter. That setter rebuilds any map it gets into a
 * HashMap of HashSet of PropertyImpl, so only those concrete classes are stored.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSiteConnectionSetting;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.spi.types.AbstractSerializableSpi;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class DiscoveryTaskSpiProperties extends AbstractSerializableSpi
{
   private static final long serialVersionUID = -7197017073569548308L;

   /**
    * Raw type because it holds the rebuilt HashMap<String, HashSet<PropertyImpl<?>>>, which is not
    * a Map<String, Collection<IProperty<?>>>; getParameter hands it back through an unchecked
    * conversion.
    */
   private HashMap parameter;

   private final String taskFactoryServiceId;

   private final String taskFactoryProviderId;

   private final String remoteSiteId;

   public DiscoveryTaskSpiProperties(String taskFactoryServiceId, String taskFactoryProviderId, String remoteSiteId)
   {
      this.taskFactoryServiceId = taskFactoryServiceId;
      this.taskFactoryProviderId = taskFactoryProviderId;
      this.remoteSiteId = remoteSiteId;
   }

   public  Map<String, Collection<IProperty<?>>> getParameter()
   {
      return this.parameter;
   }

   public void setParameter(Map<String, Collection<IProperty<?>>> parameter)
   {
      // the parameter map is stored with PropertyImpl instances only
      if (parameter != null)
      {
         final HashMap<String, HashSet<PropertyImpl<?>>> result = new HashMap<String, HashSet<PropertyImpl<?>>>();
         final Set<Entry<String, Collection<IProperty<?>>>> entrySet = parameter.entrySet();
         for (final Entry<String, Collection<IProperty<?>>> entry : entrySet)
         {
            final Collection<IProperty<?>> oldValue = entry.getValue();
            HashSet<PropertyImpl<?>> newValue = null;
            // A null collection under a key stays null in the copy, but the key itself is kept.
            if (oldValue != null)
            {
               // Being a HashSet, equal properties collapse into one and any list order is lost.
               newValue = new HashSet<PropertyImpl<?>>();
               for (final IProperty<?> property : oldValue)
               {
                  if (property instanceof PropertyImpl)
                  {
                     newValue.add((PropertyImpl) property);
                  }
                  else
                  {
                     // Other IProperty implementations are rebuilt from their id and value; the
                     // cast requires createPropertyWithValue to return a PropertyImpl, otherwise
                     // ClassCastException is thrown.
                     newValue.add((PropertyImpl) new PropertyImpl(property.getId()).createPropertyWithValue(property
                           .getValue()));
                  }
               }
            }
            result.put(entry.getKey(), newValue);

         }
         this.parameter = result;
      }
      else
      {
         this.parameter = null;
      }

   }

   @Override
   public String getVersion()
   {
      return null;
   }

   @Override
   public String getFactoryProviderId()
   {
      return taskFactoryProviderId;
   }

   @Override
   public String getFactoryServiceId()
   {
      return taskFactoryServiceId;
   }

   public String getRemoteSiteId()
   {
      return remoteSiteId;
   }

   public IXoaSiteConnectionSetting getRemoteXoaSiteConnectionSetting()
   {
      // Builds a new setting object from the remote site id on every call.
      return new XoaSiteConnectionSetting(remoteSiteId);
   }

}
