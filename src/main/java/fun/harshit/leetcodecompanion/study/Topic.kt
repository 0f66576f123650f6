package `fun`.harshit.leetcodecompanion.study

/**
 * One teachable unit of a subject.
 *
 * @property adapterTag an opaque host-kind tag for an {@code "adapter"} subject's topic;
 *   {@code null} for every standard topic.
 * @property practice the topic's practice {@link Question}s.
 */
data class Topic(
    val id: String,
    val title: String,
    val prereqs: List<String>,
    val minutes: Int,
    val lessonMd: String,
    val practice: List<Question>,
    val adapterTag: String? = null,
)
