/*
 * Groups churches by which base and giving address they use.
 */
package app.quanonex.church.model

enum class Batch {
    FIRST,
    SECOND,
    THIRD,
}
