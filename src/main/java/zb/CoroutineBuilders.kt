/*
 * createCoroutine returns the continuation built from this function, receiver and completion
 * without starting it. It is wrapped in SafeContinuation seeded with ac.b_2.c(), so its first
 * resume passes through and a second throws. startCoroutine resumes the continuation with Unit at
 * once.
 */
package zb

fun <R, T> ((R, Continuation<T>) -> Any?).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> =
    SafeContinuation(ac.b_2.b(ac.b_2.a(this, receiver, completion)), ac.b_2.c())

fun <R, T> ((R, Continuation<T>) -> Any?).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    ac.b_2.b(ac.b_2.a(this, receiver, completion)).resumeWith(Result.success(Unit))
}
