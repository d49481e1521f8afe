/*
 * Runtime-retained scope annotation that binds one instance per ActivityComponent.
 */
package cn.com.calvelor.www.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
