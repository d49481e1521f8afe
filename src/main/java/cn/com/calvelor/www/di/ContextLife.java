/*
 * Qualifier that tells Context bindings apart by a string value, which defaults to Application
 * when no value is given.
 */
package cn.com.calvelor.www.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {

    String value() default "Application";

}
