/*
 * A fixed set of scene names, created only inside the class because the constructor is private.
 * Equality and hashing use the name alone, so two instances with the same name are equal and share
 * a hash.
 */
package app.model

/** 场景类型。 */
public class SceneType private constructor(
    public val name: String
) {
    public override fun toString(): String = name

    override fun equals(other: Any?): Boolean = (this === other) || (other is SceneType && name == (other).name)

    override fun hashCode(): Int = name.hashCode()

    public companion object {
        private val ALL: List<SceneType> = listOf(
            SceneType(name = "classroom"),
            SceneType(name = "meeting"),
            SceneType(name = "media"),
        )

    }
}
