/*
 * Dagger members injector that fills an ArchiveFolderActivity from one parent injector and eight
 * providers. injectMembers rejects a null instance and lets the BaseRecyclerActivity injector fill
 * the inherited fields. It then sets nine of the activity's own fields, because one provider feeds
 * two of them. The constructor only stores its arguments, and createInjector only forwards to the
 * constructor. Each injectMembers call asks every provider again, so what an instance receives
 * depends on each provider's scope.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.service.ArchiveAllContentService;
import uk.co.valroro.api.service.ArchiveFolderService;
import uk.co.valroro.api.service.ArchiveFoldersService;
import uk.co.valroro.api.service.ArchiveItemsService;
import uk.co.valroro.api.service.ArchiveTaggedFolderService;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

public final class ArchiveFolderActivityMembersInjector implements MembersInjector<ArchiveFolderActivity> {
  /**
   * Fills the fields declared on BaseRecyclerActivity and runs before any field of this class is
   * assigned.
   */
  private final MembersInjector<BaseRecyclerActivity> parentInjector;
  private final Provider<PurserApi> purserApiProvider;
  private final Provider<UserHelper> helperProvider;
  private final Provider<ArchiveFoldersService> archiveFoldersProvider;
  private final Provider<ArchiveTaggedFolderService> archiveTaggedFolderProvider;
  private final Provider<ArchiveItemsService> archiveItemsProvider;
  private final Provider<ArchiveAllContentService> archiveAllContentProvider;
  private final Provider<ArchiveFolderService> archiveFolderProvider;
  private final Provider<OwnedProductsService> ownedProductsProvider;

  public ArchiveFolderActivityMembersInjector(MembersInjector<BaseRecyclerActivity> parentInjector, Provider<PurserApi> purserApiProvider, Provider<UserHelper> helperProvider, Provider<ArchiveFoldersService> archiveFoldersProvider, Provider<ArchiveTaggedFolderService> archiveTaggedFolderProvider, Provider<ArchiveItemsService> archiveItemsProvider, Provider<ArchiveAllContentService> archiveAllContentProvider, Provider<ArchiveFolderService> archiveFolderProvider, Provider<OwnedProductsService> ownedProductsProvider) {  
    // The asserts run only when Java assertions are enabled. With them off, a null argument is
    // stored as is, and the NullPointerException appears later, when injectMembers calls into it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert purserApiProvider != null;
    this.purserApiProvider = purserApiProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert archiveFoldersProvider != null;
    this.archiveFoldersProvider = archiveFoldersProvider;
    assert archiveTaggedFolderProvider != null;
    this.archiveTaggedFolderProvider = archiveTaggedFolderProvider;
    assert archiveItemsProvider != null;
    this.archiveItemsProvider = archiveItemsProvider;
    assert archiveAllContentProvider != null;
    this.archiveAllContentProvider = archiveAllContentProvider;
    assert archiveFolderProvider != null;
    this.archiveFolderProvider = archiveFolderProvider;
    assert ownedProductsProvider != null;
    this.ownedProductsProvider = ownedProductsProvider;
  }

  /**
   * The null check comes before any provider is asked. The parent injector runs first so the
   * base-class part of the activity is filled before the subclass fields.
   */
  @Override
  public void injectMembers(ArchiveFolderActivity instance) {    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.purserApi = purserApiProvider.get();
    instance.userHelper = helperProvider.get();
    instance.archiveFoldersService = archiveFoldersProvider.get();
    instance.archiveTaggedFolderService = archiveTaggedFolderProvider.get();
    instance.itemService = archiveItemsProvider.get();
    instance.allContentService = archiveAllContentProvider.get();
    // archiveContentService is filled from archiveFoldersProvider, the same provider that feeds
    // archiveFoldersService, through a second get() call. Whether both fields end up holding one
    // object depends on that provider's scope.
    instance.archiveContentService = archiveFoldersProvider.get();
    instance.archiveFolderService = archiveFolderProvider.get();
    instance.ownedProductsService = ownedProductsProvider.get();
  }

  /**
   * Static factory that returns a new injector built from the same nine arguments, passed in the
   * constructor's order.
   */
  public static MembersInjector<ArchiveFolderActivity> createInjector(MembersInjector<BaseRecyclerActivity> parentInjector, Provider<PurserApi> purserApiProvider, Provider<UserHelper> helperProvider, Provider<ArchiveFoldersService> archiveFoldersProvider, Provider<ArchiveTaggedFolderService> archiveTaggedFolderProvider, Provider<ArchiveItemsService> archiveItemsProvider, Provider<ArchiveAllContentService> archiveAllContentProvider, Provider<ArchiveFolderService> archiveFolderProvider, Provider<OwnedProductsService> ownedProductsProvider) {  
    return new ArchiveFolderActivityMembersInjector(parentInjector, purserApiProvider, helperProvider, archiveFoldersProvider, archiveTaggedFolderProvider, archiveItemsProvider, archiveAllContentProvider, archiveFolderProvider, ownedProductsProvider);
  }
}
