/*
 * Dagger scope annotation for bindings kept once per fragment-level component.
 */
package com.sc.lk.education.di.scope;

import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Scope
@Retention(RUNTIME)
public @interface FragmentScope {
}
