/*
 * Fills the three injectable fields of an ItemViewHolder (event courier, item service and EPN
 * service) from providers given at construction. The constructor and create only store the
 * providers, and nothing is fetched until injectMembers runs. injectMembers then calls get on each
 * provider once for each holder it fills. The static inject methods set a single field from a
 * given provider when only one dependency is needed.
 */
package com.dallatec.close5.ui.discoverynew;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.network.EbayCloseBayEPNService;
import com.dallatec.close5.network.ItemService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemViewHolder_MembersInjector implements MembersInjector<ItemViewHolder> {
  private final Provider<EventCourier> eventCourierProvider;
  private final Provider<ItemService> itemServiceProvider;
  private final Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider;

  public ItemViewHolder_MembersInjector(
      Provider<EventCourier> eventCourierProvider,
      Provider<ItemService> itemServiceProvider,
      Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and fails later, at its first get.
    assert eventCourierProvider != null;
    this.eventCourierProvider = eventCourierProvider;
    assert itemServiceProvider != null;
    this.itemServiceProvider = itemServiceProvider;
    assert ebayCloseBayEPNServiceProvider != null;
    this.ebayCloseBayEPNServiceProvider = ebayCloseBayEPNServiceProvider;
  }

  public static MembersInjector<ItemViewHolder> create(
      Provider<EventCourier> eventCourierProvider,
      Provider<ItemService> itemServiceProvider,
      Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {
    return new ItemViewHolder_MembersInjector(
        eventCourierProvider, itemServiceProvider, ebayCloseBayEPNServiceProvider);
  }

  @Override
  public void injectMembers(ItemViewHolder instance) {
    // A null holder is rejected up front, so the error names the cause rather than failing on a
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventCourier = eventCourierProvider.get();
    instance.itemService = itemServiceProvider.get();
    instance.ebayCloseBayEPNService = ebayCloseBayEPNServiceProvider.get();
  }

  /**
   * The static setters do no null check, so a null instance ends in a NullPointerException from
   * the field write itself.
   */
  public static void injectEventCourier(
      ItemViewHolder instance, Provider<EventCourier> eventCourierProvider) {
    instance.eventCourier = eventCourierProvider.get();
  }

  public static void injectItemService(
      ItemViewHolder instance, Provider<ItemService> itemServiceProvider) {
    instance.itemService = itemServiceProvider.get();
  }

  public static void injectEbayCloseBayEPNService(
      ItemViewHolder instance, Provider<EbayCloseBayEPNService> ebayCloseBayEPNServiceProvider) {
    instance.ebayCloseBayEPNService = ebayCloseBayEPNServiceProvider.get();
  }
}
