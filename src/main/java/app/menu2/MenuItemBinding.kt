/*
 * Packs several unrelated roles into one class. Each constructor stores a role number in kind and
 * fills the untyped fields root, typeMapper, valueHolder and sink with what that role needs. Every
 * other method casts those fields back to the types its own constructor put there, so a method
 * works only on an instance built by the matching constructor and throws ClassCastException
 * otherwise. The roles range from a view binding and a bounded message queue to a once-per-file
 * metadata loader and type upper-bound erasure.
 */
package app.menu2

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as S_2

import L8.x_2

import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import c8.t_2

import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.data.api.models.MenuResponse

import g7.k_2

import h7.w_2

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.locks.ReentrantLock

import m0.p_2

import u0.Z0_2

import w8.q_2

import x8.o_2

import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl as E_2
import y8.N_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as O_2
import y8.W_2
import kotlin.reflect.jvm.internal.impl.types.SimpleType as a0_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType as v_2
import y8.z_2

/**
 * Holder shared by several unrelated roles; [kind] tells which role an instance plays
 * and what its untyped fields hold.
 */
class MenuItemBinding : ViewBinding, u8.e_2 {
  /**
   * Role number that getRoot uses to pick its cast; bind passes 6 and the other constructors each
   * set their own fixed value.
   */
  @JvmField
  val kind: Int

  @JvmField
  val root: Any?

  @JvmField
  var typeMapper: Any? = null

  @JvmField
  var valueHolder: Any? = null

  /**
   * Set once at construction: the loaded file names for kind 18, the lock for kind 15, the class
   * map for kind 16 and the function erasedUpperBound calls for kind 20.
   */
  @JvmField
  val sink: Any?

  constructor(group: ViewGroup, first: View, second: View, third: Any?, kind: Int) {
    this.kind = kind
    root = group
    typeMapper = first
    valueHolder = second
    sink = third
  }

  /**
   * Casts root to the layout type listed for kind; any kind not listed, including 6 from bind, is
   * read as a ConstraintLayout, and a root of another type throws ClassCastException.
   */
  public override fun getRoot(): View = when (kind) {
    13 -> (root as LinearLayout)
    2 -> (root as LinearLayout)
    10 -> (root as FrameLayout)
    3 -> (root as LinearLayoutCompat)
    4 -> (root as FrameLayout)
    9 -> (root as LinearLayout)
    12 -> (root as LinearLayout)
    5 -> (root as FrameLayout)
    else -> (root as ConstraintLayout)
  }

  /**
   * Prefers the type g9.d_2.b0 gives for typeAttr.f; when f is null or that call returns null,
   * falls back to the value held in valueHolder.
   */
  fun defaultType(typeAttr: W7.a_2): a0_2 {
    val replacement = typeAttr.f
    if (replacement != null) {
      val type = g9.d_2.b0(replacement)
      if (type != null) {
        return type
      }
    }
    return (valueHolder as k_2<*>).value as A8.f_2
  }

  fun erasedUpperBound(typeParameter: S_2, typeAttr: W7.a_2): v_2 {
    val key = N_2(typeParameter, typeAttr)
    return (sink as x8.e_2<Any?, Any?>).invoke(key) as v_2
  }

  /**
   * Checks the concurrent name set without a lock, then checks again under synchronized so that a
   * new file is parsed once even when two threads ask for it. The name is stored only after all
   * its metadata has been added, so a failed read leaves it unmarked and a later call retries.
   */
  fun loadFile(fileName: String): y4.c_2 {
    if (!(sink as ConcurrentHashMap<String, String>).containsKey(fileName)) {
      synchronized(this) {
        if (!sink.containsKey(fileName)) {
          // Both exception types are rethrown as IllegalStateException carrying the file name,
          // with the original as cause; other exceptions pass through unchanged.
          val collection = try {
            val stream = (root as x4.a_2).a(fileName)
            x4.b_2.a(stream)
          } catch (e: IllegalArgumentException) {
            throw IllegalStateException("Failed to read file $fileName", e)
          } catch (e: IllegalStateException) {
            throw IllegalStateException("Failed to read file $fileName", e)
          }
          for (metadata in collection as Collection<u4.g_2>) {
            (valueHolder as y4.c_2).a(metadata)
          }
          sink.put(fileName, fileName)
        }
      }
    }
    return valueHolder as y4.c_2
  }

  // True when the descriptor is this one's or belongs to one of its parents.
  public fun onBitmapLoaded(descriptor: q_2): Boolean {
    // Compares with equals, then repeats the check on root, which for kind 19 is the parent
    // binding; the walk returns false at a binding whose root is null.
    if (valueHolder != descriptor) {
      val parent = root as MenuItemBinding?
      if (parent == null || !parent.onBitmapLoaded(descriptor)) {
        return false
      }
    }
    return true
  }

  /**
   * Runs runnable with root and typeMapper while holding the lock from sink; a non-null className
   * first replaces valueHolder, and finally releases the lock even if runnable throws.
   */
  fun runLocked(className: Z0_2?, runnable: (Any?, Any?) -> Unit) {
    val reentrantLock = sink as ReentrantLock
    try {
      reentrantLock.lock()
      className?.let {
        valueHolder = it
      }
      runnable(root as u0.v_2, typeMapper as u0.v_2)
    } finally {
      reentrantLock.unlock()
    }
  }

  fun enqueueMessage(message: Message) {
    val messageQueue = valueHolder as LinkedBlockingDeque<Message>
    // offer never blocks: with the capacity of 20 set by the kind 1 constructor, a 21st pending
    // message is dropped and only logged.
    val wasOfferSuccessful = messageQueue.offer(message)
    val logMessage = if (wasOfferSuccessful) { "Queued message ${message.what}. Queue size ${messageQueue.size}" } else { "Failed to enqueue message ${message.what}. Dropping." }
    Log.d("SessionLifecycleClient", logMessage)
  }

  /**
   * Empties the queue into a list, appends a new message whose what is messageCode and whose args
   * are both 0, then builds q4.S_2 from this binding and the list and passes it to x_2.o.
   */
  fun sendMessage(messageCode: Int) {
    // Retrieve all the messages
    val messages = mutableListOf<Message>()
    (valueHolder as LinkedBlockingDeque<Message>).drainTo(messages)
    val errorMessage = Message.obtain(null, messageCode, 0, 0)
    messages.add(errorMessage)
    x_2.o(x_2.b(root as k7.i), null, 0, q4.S_2(this, messages, null), 3)
  }

  /**
   * Reads only the first element of types, so an empty list yields an empty result. A class type
   * has its arguments rebuilt and is then substituted; a type parameter contributes its upper
   * bounds.
   */
  fun collectUpperBounds(substitutor: W_2, types: List<*>, typeAttr: W7.a_2): i7.h_2<*> {
    val result = i7.h_2<Any?>()
    val iterator = types.iterator()
    if (iterator.hasNext()) {
      val type = iterator.next() as v_2
      val declaration = type.S().a()
      if (declaration is I7.e_2) {
        val visited = typeAttr.e
        val unwrapped = type.q0()
        val erased: a0_2
        // A flexible type has its lower and upper bounds rebuilt separately and then joined again
        // by y8.d_2.j.
        if (unwrapped is y8.q_2) {
          var lower = unwrapped.b
          if (!lower.S().getParameters().isEmpty() && lower.S().a() != null) {
            val parameters = lower.S().getParameters()
            val arguments = ArrayList<Any?>(h7.l_2.f0(parameters))
            for (parameter in parameters as Iterable<S_2>) {
              val typeArguments = type.t()
              // The type's argument at the parameter's k0 position is kept only if it exists, the
              // parameter is not in visited and the substitutor maps it to non-null; otherwise a
              // star projection for the parameter replaces it.
              var argument = h7.j_2.y0(parameter.k0(), typeArguments) as O_2?
              val excluded = visited != null && visited.contains(parameter)
              if (argument == null || excluded || substitutor.g().d(argument.b()) == null) {
                argument = E_2(parameter)
              }
              arguments.add(argument)
            }
            lower = y8.c_2.q(lower, arguments, null, 2)
          }
          var upper = unwrapped.c
          if (!upper.S().getParameters().isEmpty() && upper.S().a() != null) {
            val parameters = upper.S().getParameters()
            val arguments = ArrayList<Any?>(h7.l_2.f0(parameters))
            for (parameter in parameters as Iterable<S_2>) {
              val typeArguments = type.t()
              var argument = h7.j_2.y0(parameter.k0(), typeArguments) as O_2?
              val excluded = visited != null && visited.contains(parameter)
              if (argument == null || excluded || substitutor.g().d(argument.b()) == null) {
                argument = E_2(parameter)
              }
              arguments.add(argument)
            }
            upper = y8.c_2.q(upper, arguments, null, 2)
          }
          erased = y8.d_2.j(lower, upper)
        } else {
          if (unwrapped !is z_2) {
            throw F2.b_2(9)
          }
          if (!unwrapped.S().getParameters().isEmpty() && unwrapped.S().a() != null) {
            val parameters = unwrapped.S().getParameters()
            val arguments = ArrayList<Any?>(h7.l_2.f0(parameters))
            for (parameter in parameters as Iterable<S_2>) {
              val typeArguments = type.t()
              var argument = h7.j_2.y0(parameter.k0(), typeArguments) as O_2?
              val excluded = visited != null && visited.contains(parameter)
              if (argument == null || excluded || substitutor.g().d(argument.b()) == null) {
                argument = E_2(parameter)
              }
              arguments.add(argument)
            }
            erased = y8.c_2.q(unwrapped, arguments, null, 2)
          } else {
            // With no parameters, or when a() returns null, the type is used unchanged.
            erased = unwrapped
          }
        }
        result.add(substitutor.h(3, y8.c_2.h(erased, unwrapped)))
      } else if (declaration is S_2) {
        val visited = typeAttr.e
        // A visited parameter yields the default type instead of descending again into its bounds.
        if (visited != null && visited.contains(declaration)) {
          result.add(defaultType(typeAttr))
        } else {
          val upperBounds = declaration.getUpperBounds()
          result.addAll(collectUpperBounds(substitutor, upperBounds, typeAttr))
        }
      }
    }
    return N4.c_2.e(result)
  }

  override fun o(classId: h8.b_2): u8.d_2? {
    val classProto = (sink as LinkedHashMap<Any?, Any?>)[classId] as c8.j_2? ?: return null
    val source = (valueHolder as (Any?) -> Any?).invoke(classId) as I7.O_2
    val resolver = root as e8.f_2
    val version = typeMapper as e8.a_2
    return u8.d_2(resolver, classProto, version, source)
  }

  constructor(parent: MenuItemBinding?, descriptor: q_2, arguments: List<*>, mapping: Map<*, *>) {
    kind = 19
    root = parent
    valueHolder = descriptor
    typeMapper = arguments
    sink = mapping
  }

  /**
   * sink holds the function returned by storage.b, which erasedUpperBound calls with a key;
   * valueHolder is what defaultType falls back to.
   */
  constructor(options: T3.a_2) {
    kind = 20
    val mapper = y8.d_2()
    root = options
    typeMapper = mapper
    val storage = x8.l_2("Type parameter upper bound erasure results")
    valueHolder = w_2.A(t5.i(8, this))
    sink = storage.b(p_2(18, this))
  }

  /**
   * Indexes the classes by the id u2.a_2.q derives from each one's e value; the capacity is at
   * least 16, and a later class with the same id replaces the earlier one.
   */
  constructor(proto: c8.E_2, resolver: K1_2, version: d8.a_2, sourceProvider: p_2) {
    kind = 16
    root = resolver
    typeMapper = version
    valueHolder = sourceProvider
    val classList = proto.g
    val capacity = w_2.B(h7.l_2.f0(classList))
    val map = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
    for (element in classList) {
      val classProto = element as c8.j_2
      map.put(u2.a_2.q(root as e8.f_2, classProto.e), element)
    }
    sink = map
  }

  constructor(source: x4.a_2, parser: x4.b_2, metadata: y4.a_2) {
    kind = 18
    root = source
    typeMapper = parser
    valueHolder = metadata
    sink = ConcurrentHashMap<String, String>()
  }

  constructor(context: k7.i) {
    kind = 1
    root = context
    valueHolder = LinkedBlockingDeque<Message>(20)
    sink = q4.T_2(this)
  }

  /**
   * root and typeMapper are the two fresh objects that runLocked passes to its callback;
   * valueHolder stays null until runLocked receives a non-null className.
   */
  constructor(source: q3.f_2) {
    kind = 15
    root = u0.v_2()
    typeMapper = u0.v_2()
    sink = ReentrantLock()
  }

  constructor(store: MenuItemStore, response: MenuResponse, items: List<*>) {
    kind = 0
    sink = store
    root = response
    typeMapper = items
    valueHolder = N6.c_2()
  }

  /**
   * sink is assigned first because the storage manager reads below go through it; root maps each
   * entry by its u2.a_2.t key, and later duplicates replace earlier ones.
   */
  constructor(owner: w8.g_2) {
    kind = 17
    sink = owner
    val entries = owner.e.t
    val capacity = w_2.B(h7.l_2.f0(entries))
    val map = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
    for (element in entries) {
      val entry = element as t_2
      map.put(u2.a_2.t(owner.l.c as e8.f_2, entry.d), element)
    }
    root = map
    val storageOwner = sink as w8.g_2
    val storageManager = (storageOwner.l.b as q5.b_2).a as o_2
    typeMapper = (storageManager as x8.l_2).c(F5.v_2(this, 19, storageOwner))
    val storageManager1 = ((sink as w8.g_2).l.b as q5.b_2).a as o_2
    val computation = t5.i(3, this)
    val lockBasedManager = storageManager1 as x8.l_2
    valueHolder = x8.i(lockBasedManager, computation)
  }

  public companion object {
    @JvmStatic
    fun findLatestMessage(binding: MenuItemBinding, messages: List<Message>, code: Int): Message? {
      val matching = ArrayList<Message>()
      for (message in messages) {
        if (message.what == code) {
          matching.add(message)
        }
      }
      val iterator = matching.iterator()
      if (!iterator.hasNext()) {
        return null
      }
      var latest = iterator.next()
      if (iterator.hasNext()) {
        var latestWhen = latest.getWhen()
        do {
          val candidate = iterator.next()
          val candidateWhen = candidate.getWhen()
          if (latestWhen < candidateWhen) {
            latest = candidate
            latestWhen = candidateWhen
          }
        } while (iterator.hasNext())
      }
      return latest
    }

    @JvmStatic
    fun bind(view: View): MenuItemBinding {
      // id always holds the view being looked up, so the exception names the first missing one;
      // all three views are required.
      var id = 2131296333
      val textView = com.bumptech.glide.c_2.q(view, 2131296333) as AppCompatTextView?
      if (textView != null) {
        id = 2131296963
        val imageView = com.bumptech.glide.c_2.q(view, 2131296963) as AppCompatImageView?
        if (imageView != null) {
          id = 2131296964
          val imageView2 = com.bumptech.glide.c_2.q(view, 2131296964) as AppCompatImageView?
          if (imageView2 != null) {
            return MenuItemBinding(view as ConstraintLayout, textView, imageView, imageView2, 6)
          }
        }
      }
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
  }
}
