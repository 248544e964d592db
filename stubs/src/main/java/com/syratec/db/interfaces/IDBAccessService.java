/*
 * Stand-in for the maker's database access service, which no registry serves. DataService only
 * needs a bean of this type; SccFoundation registers one.
 */
package com.syratec.db.interfaces;

public interface IDBAccessService {
}
