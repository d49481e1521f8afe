/*
 * Runtime-retained scope annotation for bindings that share one fragment-level lifetime.
 */
package cn.com.calvelor.www.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
