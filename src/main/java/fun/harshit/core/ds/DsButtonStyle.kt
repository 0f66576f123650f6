/*
 * Four button styles; the enum carries nothing beyond its names.
 */
package `fun`.harshit.core.ds

/**
 * Button styles.
 */
enum class DsButtonStyle {
  Primary,

  Tonal,

  Ghost,

  Danger,
}
