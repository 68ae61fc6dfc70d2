/*
 * Packs several unrelated deferred computations into one Function0, where invoke picks a body by
 * index. Each body casts owner to the type it needs, so an owner of the wrong type fails with
 * ClassCastException only when invoked. Index 0 runs FeedbackPresenter.loadData and returns Unit.
 * The other branches read fields of their owner and return whatever value the branch builds.
 */
package app.feedback

import I7.L
import L7.N_2
import dynamite.AppContainer
import c8.G_2
import c8.y_2
import h7.z_2
import w8.m_2
import w8.r_2
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl as E_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType as v_2

/**
 * Deferred computation whose behaviour is selected by [index].
 */
class ComputeAction(
    val index: Int,
    val owner: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                (owner as FeedbackPresenter).loadData()
                return Unit
            }
            1 -> {
                val flow = (owner as u0.e_2).k
                val unit = Unit
                flow.r(unit)
                return unit
            }
            2 -> {
                // Keys are walked in the LinkedHashMap's insertion order, so the returned list
                // keeps that order. A key is dropped when its b.e().d() check is false or when it
                // appears in u8.g_2.c.
                val keys = ((owner as v8.c_2).j.e as LinkedHashMap<*, *>).keys
                return keys.filter {
                    val id = it as h8.b_2
                    id.b.e().d() && !u8.g_2.c.contains(id)
                }.map { (it as h8.b_2).i() }
            }
            3 -> {
                val source = owner as p5.g_2
                // The HashSet collapses duplicates. Descriptors of type N_2 or L from each scope,
                // plus the names derived from every entry of proto.q and proto.r, each count once.
                val names = HashSet<Any?>()
                val container = source.e as w8.g_2
                for (scope in container.n.b() as Collection<*>) {
                    for (descriptor in AppContainer.getDescriptors((scope as v_2).R(), null, 3) as Collection<*>) {
                        if (descriptor !is N_2 && descriptor !is L) {
                            continue
                        }
                        names.add((descriptor as I7.j_2).getName())
                    }
                }
                val proto = container.e
                val context = container.l
                for (function in proto.q as List<*>) {
                    names.add(u2.a_2.t(context.c as e8.f_2, (function as y_2).f))
                }
                for (property in proto.r as List<*>) {
                    names.add(u2.a_2.t(context.c as e8.f_2, (property as G_2).f))
                }
                return z_2.Y(names, names)
            }
            4 -> {
                val scope = owner as m_2
                val set = scope.n()
                // When n() returns null this returns null at once, without calling m() or reading
                // the keys; otherwise the three sources are combined by two nested z_2.Y calls.
                return if (set == null) null else z_2.Y(z_2.Y(scope.m(), scope.c.c.keys), set)
            }
            5 -> {
                val scope = owner as r_2
                val context = scope.k
                return h7.j_2.R0(((context.b as q5.b_2).e as u8.a_2).t(scope.l, context.c as e8.f_2))
            }
            6 -> return y8.e_2((owner as y8.g_2).d())
            7 -> return y8.c_2.s((owner as E_2).a)
            8 -> return A8.i.c(A8.h_2.CANNOT_COMPUTE_ERASED_BOUND, (owner as p5.g_2).toString())
            else -> {
                val provider = (owner as z8.i).b
                // A null provider yields null rather than an empty list.
                return if (provider != null) provider.invoke() as List<*>? else null
            }
        }
    }
}
