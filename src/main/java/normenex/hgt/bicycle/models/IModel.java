/*
 * Is an empty interface with no methods, and none of the model classes here implement it.
 */
package normenex.hgt.bicycle.models;

public interface IModel {
}
