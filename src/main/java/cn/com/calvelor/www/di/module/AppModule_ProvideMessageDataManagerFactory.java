/*
 * Adapts AppModule.provideMessageDataManager to Dagger's Factory interface. Every get() returns
 * the MessageDataManager built with the shared network, database and preferences helpers.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.manager.MessageDataManager;

import dagger.internal.Factory;

public final class AppModule_ProvideMessageDataManagerFactory
    implements Factory<MessageDataManager> {
  private final AppModule module;

  public AppModule_ProvideMessageDataManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageDataManager get() {
    MessageDataManager provided = module.provideMessageDataManager();
    // Rejects null rather than injecting it, since the provider method carries no @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MessageDataManager> create(AppModule module) {
    return new AppModule_ProvideMessageDataManagerFactory(module);
  }
}
