/*
 * Holds the events a rule can react to and field definitions keyed by string.
 */
package `fun`.harshit.leetcodecompanion.ui

class Schema(val events: List<SchemaEvent>, val fields: Map<String, SchemaField>)
