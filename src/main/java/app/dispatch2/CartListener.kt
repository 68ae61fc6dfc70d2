/*
 * Bundles unrelated callbacks and factories behind one class: an integer kind picks which branch a
 * method runs, and target holds the object that branch works on. Each secondary constructor fixes
 * the kind and builds the matching target, so a method only works on an instance whose target has
 * the type that method casts to; otherwise the cast throws ClassCastException. The Java type
 * enhancement path runs from enhanceAll, per member, through enhanceWithOverrides, which gathers a
 * member's type and its overridden members' types, into enhanceType, which merges qualifiers
 * position by position and rebuilds the type. Other methods handle dismissing views, window
 * insets, cart confirmation, view model lookup, keyboard hiding, proto type tables and JSON
 * output.
 */
package app.dispatch2

import actions.ActionCallbacks
import analytics.AddSource
import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations.Companion as AnnotationConstants
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl as AnnotationList
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl as DefaultTypeChecker
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext as SimpleTypeSystem
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap as JavaClassMap
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ModifierSelectionType
import com.telvavik.deliveryguru.entity.ModifierGroup
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.ScreenName
import com.telvavik.deliveryguru.utils.ViewClickListener
import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents as ResolverComponents
import config.ConfigBuilder
import confirm.ConfirmListener
import okhttp3.internal.connection.RealConnectionPool as ConnectionPoolImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as ClassDeclaration
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor as Declaration
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor as FunctionMember
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor as Property
import defaults.ContextDefaults
import deprecation.DeprecationKeys
import di.ValueFactory
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated as AnnotatedElement
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo as EnhancementInfo
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts.TypeAndDefaultQualifiers as IndexedType
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier as Mutability
import kotlin.reflect.jvm.internal.impl.types.NotNullTypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier as Nullability
import app.types.NullabilityQualifierWithMigrationStatus as NullabilityStatus
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo as PredefinedEnhancement
import enhancement.PredefinedEnhancements
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers as Qualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeEnhancement as TypeEnhancement
import enhancement.TypeSelectors
import errors.ProtoException
import app.layout.VisibilityCallback
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import androidx.core.view.inputmethod.InputContentInfoCompat.InputContentInfoCompatBaseImpl as ContentInfoHolder
import funcs.ParameterTypeFunction
import holders.ComponentPair
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.EventListener.Factory as EventListenerFactory
import okhttp3.Route
import inject.InstanceProvider
import java.io.IOException
import java.io.StringWriter
import java.util.Collections
import java.util.Objects
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaCallableMemberDescriptor as JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor as JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor as JavaProperty
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import com.google.firebase.encoders.json.JsonDataEncoderBuilder as JsonEncoderConfig
import json.JsonEncoder as JsonEncoderContext
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as ValueParameter
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor as Variable
import keyboard.VisibilityHandler
import lambdas.IndexedFunction
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor as LazyAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor as LazyJavaClass
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker as TypeMarker
import modules.UploaderModule
import nullability.AnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.JavaDefaultQualifiers as DefaultQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.DeprecationCausedByFunctionNInfo as FunctionNDeprecation
import kotlin.KotlinVersion as LanguageVersion
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType as QualifierApplicability
import nullability.QualifierResolver
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel
import nullability.ReportLevelPolicy
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type as ProtoType
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeTable as ProtoTypeTable
import providers.ProviderImpl
import qualifiers.QualifierSelection
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext as ResolverContext
import scheduling.ScheduledTask
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as SyncGuard
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.material.bottomsheet.BottomSheetDialog.EdgeToEdgeCallback as InsetsSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureParts
import okhttp3.internal.concurrent.TaskRunner as TaskScheduler
import threads.NamedThreadFactory
import types.EnhancedTypes
import kotlin.reflect.jvm.internal.impl.types.KotlinType as ResolvedType
import types.TypeChecks
import utils.DescriptorLookup

class CartListener(kind: Int, target: Any?) : OnApplyWindowInsetsListener, ViewCommand, ActionCallbacks,
    EventListenerFactory, ValueFactory, ConfirmListener {

    /**
     * Kind 5 treats target as a SwipeDismissBehavior and any other kind treats it as a
     * DrawerLayout. The result is true only when the view was slid away or its drawer was closed.
     */
    override fun dismissView(view: View): Boolean {
        var handled: Boolean = false
        when (kind) {
            5 -> {
                val behavior: SwipeDismissBehavior<*> = target as SwipeDismissBehavior<*>
                if (behavior.canSwipeDismissView(view)) {
                    // A layout direction of 1 is right-to-left, and it decides which way the view
                    // leaves.
                    val isRtl: Boolean = (view.getLayoutDirection() == 1)
                    val dragDirection: Int = behavior.swipeDirection
                    val direction: Int
                    // A swipe direction of 0 in right-to-left or 1 in left-to-right moves the view
                    // left, and every other value moves it right. Example: in left-to-right with
                    // swipe direction 1 and a 300 px wide view, the view is offset by -300.
                    if ((dragDirection == 0 && isRtl) || (dragDirection == 1 && !isRtl)) {
                        direction = -1
                    } else {
                        direction = 1
                    }
                    view.offsetLeftAndRight(direction * view.getWidth())
                    // The view is also made fully transparent, so it is gone even where the offset
                    // would leave part of it on screen.
                    view.setAlpha(0.0f)
                    return true
                }
            }
            else -> {
                val drawer: DrawerLayout = target as DrawerLayout
                if (drawer.isDrawerView(view)) {
                    // A drawer in lock mode 2, locked open, is not closed, and the method then
                    // falls through to return false.
                    if (drawer.getDrawerLockMode(view) != 2) {
                        drawer.closeDrawer(view)
                        return true
                    }
                }
            }
        }
        // Reached only when nothing was dismissed, so the result here is false.
        return handled
    }

    /**
     * Each call builds a new object. Kind 24 builds a ScheduledTask from a ComponentPair, and
     * every other kind builds an Uploader from an UploaderModule's providers.
     */
    override fun buildValue(): Any {
        when (kind) {
            24 -> {
                val pair = target as ComponentPair
                val availability = pair.availability as com.google.android.gms.common.h_2
                val provider = pair.provider as ProviderImpl
                return ScheduledTask(availability, provider)
            }
            else -> {
                val module = target as UploaderModule
                val contextProvider = module.contextProvider as InstanceProvider
                val workScheduler = module.workScheduler as WorkScheduler
                val syncGuard = module.syncGuard as SyncGuard
                val backendProvider = module.backendProvider as InstanceProvider
                val eventStoreProvider = module.eventStoreProvider as InstanceProvider
                val executorProvider = module.executorProvider as InstanceProvider
                val timeProvider = module.timeProvider as ProviderImpl
                // The arguments go in this order, which is not the order the module fields are
                // read above, so they have to line up with the constructor's parameters and not
                // with the reads.
                return Uploader(
                    contextProvider,
                    backendProvider,
                    eventStoreProvider,
                    executorProvider,
                    workScheduler,
                    syncGuard,
                    timeProvider
                )
            }
        }
    }

    /**
     * The call is ignored, and every call gets back the same EventListener held in target.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Rebuilds one type with nullability and mutability qualifiers. Each position of the indexed
     * type gets its own qualifiers from annotations or defaults, and these are then merged with
     * the qualifiers at the same position in every overridden type. The merged array goes to
     * enhancePossiblyFlexible, and whatever type it returns is the result.
     */
    fun enhanceType(
        parts: SignatureParts,
        type: ResolvedType,
        overrides: List<*>,
        info: EnhancementInfo?,
        ignoreNullability: Boolean
    ): ResolvedType? {
        // Position 0 is the outer type and has no type parameter. Later positions are its type
        // arguments, each paired with the parameter it fills.
        val indexedThisType = parts.toIndexed(type)
        // Overridden types are indexed the same way, so index i refers to the same position in
        // every list.
        val indexedFromSupertypes = overrides.map { parts.toIndexed(it as TypeMarker) }
        val resolverContext = parts.context as ResolverContext
        val isCovariant = parts.isCovariant
        // A covariant member whose type differs from an overridden one only gets its head type qualified
        val size = if (isCovariant && overrides.any { other ->
                !((resolverContext.components as ResolverComponents).typeChecker as DefaultTypeChecker)
                    .equalTypes(type, other as ResolvedType)
            }) 1 else indexedThisType.size
        // The array holds one slot per processed position. Example: for a List<String> member the
        // indexed form has 2 positions, but if the member is covariant and differs from an
        // overridden type, only index 0 is computed and stored.
        val computedResult = arrayOfNulls<Qualifiers>(size)
        for (index in 0 until size) {
            val indexed = indexedThisType[index] as IndexedType
            val qualifiedType = indexed.type
            // The container is the declaration that owns the type, such as a parameter or a
            // method. Only the head position reads its annotations.
            val typeContainer = parts.typeContainer as Annotated?
            val typeParameter = indexed.typeParameter
            val ownQualifiers: Qualifiers
            // A position with no type, whose parameter variance check yields 1, gets
            // Qualifiers.NONE and reads no annotations at all.
            if (qualifiedType == null &&
                (if (typeParameter != null) android.support.v4.media.session.b_2.l(typeParameter.variance()) else 0) == 1
            ) {
                ownQualifiers = Qualifiers.NONE
            } else {
                // Only the head position has no type parameter, so only it is treated as a head
                // type constructor.
                val isHeadTypeConstructor = typeParameter == null
                var annotations: Iterable<*> =
                    if (qualifiedType != null) (qualifiedType as ResolvedType).annotations else emptyList<Any?>()
                // This is non-null only when the type at this position is itself a type parameter.
                // In that case a NOT_NULL result can also be marked definitely not-null.
                val marker = if (qualifiedType != null) SimpleTypeSystem.typeParameterOf(qualifiedType) else null
                val typeParameterForArgument = if (marker != null) com.bumptech.glide.e_2.W(marker) else null
                val applicability = parts.applicability as QualifierApplicability
                val isTypeParameterBounds = applicability == QualifierApplicability.TYPE_PARAMETER_BOUNDS
                if (isHeadTypeConstructor) {
                    // Container annotations come before the type's own annotations in the combined
                    // sequence, so they are scanned first by both loops below.
                    val containerAnnotations: Iterable<*> = typeContainer?.annotations ?: emptyList<Any?>()
                    annotations = containerAnnotations.plus(annotations)
                }

                // Conflicting mutability annotations cancel each other out
                var mutability: Mutability? = null
                // Annotations in neither list are skipped through the continue inside the when.
                // Example: two read-only annotations keep READ_ONLY, while one read-only and one
                // mutable annotation end the loop with null.
                for (annotation in annotations) {
                    val fqName = QualifierResolver.fqNameOf(annotation)
                    val found = when {
                        AnnotationNames.readOnlyAnnotations.contains(fqName) -> Mutability.READ_ONLY
                        AnnotationNames.mutableAnnotations.contains(fqName) -> Mutability.MUTABLE
                        else -> continue
                    }
                    if (mutability == null || mutability == found) {
                        mutability = found
                        continue
                    }
                    mutability = null
                    break
                }

                val resolver = (resolverContext.components as ResolverComponents).qualifierResolver
                // Called once per annotation, and its Boolean result is passed to
                // extractNullability as the second argument.
                val isWarning = IndexedFunction(parts, 8, indexed)
                var annotationNullability: NullabilityStatus? = null
                for (annotation in annotations) {
                    // A direct nullability annotation is tried first. If there is none, the
                    // annotation is resolved as a qualifier annotation and the nullability of that
                    // resolved annotation is used instead.
                    var found = resolver.extractNullability(annotation, isWarning.invoke(annotation) as Boolean)
                    if (found == null) {
                        val qualifierAnnotation = resolver.resolveQualifierAnnotation(annotation)
                        if (qualifierAnnotation != null) {
                            // The report level comes from the annotation, or from the global
                            // JSR-305 level if it has none. IGNORE drops the qualifier, and WARN
                            // marks it as warning-only.
                            val reportLevel = resolver.resolveReportLevel(annotation)
                                ?: resolver.settings.jsr305.globalLevel
                            if (reportLevel != ReportLevel.IGNORE) {
                                found = resolver.extractNullability(
                                    qualifierAnnotation,
                                    isWarning.invoke(qualifierAnnotation) as Boolean
                                )?.copy(isForWarningOnly = reportLevel == ReportLevel.WARN)
                            }
                        }
                    }
                    // Merge rules: a missing or equal value keeps the current one, and a
                    // warning-only value never overrides a strict one. A strict value replaces a
                    // warning-only one by falling through to the assignment. Two different strict
                    // values, or two different warning-only values, conflict and clear the result.
                    // Example: strict NULLABLE then strict NOT_NULL ends with null.
                    if (annotationNullability != null) {
                        if (found == null || found == annotationNullability) {
                            continue
                        }
                        val currentForWarning = annotationNullability.isForWarningOnly
                        val foundForWarning = found.isForWarningOnly
                        if (foundForWarning && !currentForWarning) {
                            continue
                        }
                        if (foundForWarning || !currentForWarning) {
                            annotationNullability = null
                            break
                        }
                    }
                    annotationNullability = found
                }

                // An annotation-derived nullability wins over defaults. Definitely-not-null here
                // needs both NOT_NULL and a type-parameter position.
                if (annotationNullability != null) {
                    val qualifier = annotationNullability.qualifier
                    ownQualifiers = Qualifiers(
                        qualifier,
                        mutability,
                        qualifier == Nullability.NOT_NULL && typeParameterForArgument != null,
                        annotationNullability.isForWarningOnly
                    )
                } else {
                    // Argument positions that are not type parameter bounds look up TYPE_USE
                    // defaults. The head, and bounds positions, use the applicability given by the
                    // signature parts.
                    val elementApplicability =
                        if (!isHeadTypeConstructor && !isTypeParameterBounds) QualifierApplicability.TYPE_USE else applicability
                    val qualifiersByType = indexed.defaultQualifiers
                    // If the position has no default qualifier table, there are no defaults and
                    // only bounds can supply nullability.
                    val defaults = if (qualifiersByType != null) {
                        qualifiersByType.byElementType[elementApplicability] as DefaultQualifiers?
                    } else {
                        null
                    }
                    val boundsNullability =
                        if (typeParameterForArgument != null) SignatureParts.boundsNullability(typeParameterForArgument) else null
                    // Nullability from the bounds of a type-parameter position takes precedence
                    // over defaults and is forced to NOT_NULL, while keeping its warning-only
                    // flag.
                    var resolvedNullability: NullabilityStatus? = if (boundsNullability != null) {
                        boundsNullability.copy(qualifier = Nullability.NOT_NULL)
                    } else if (defaults != null) {
                        defaults.nullability
                    } else {
                        null
                    }
                    val definitelyNotNull = boundsNullability?.qualifier == Nullability.NOT_NULL ||
                        (typeParameterForArgument != null && defaults != null && defaults.definitelyNotNull)
                    // This is nullability from the bounds of the parameter that this argument
                    // fills. A NULLABLE bound is turned into FORCE_FLEXIBILITY so that it cannot
                    // make the argument plainly nullable.
                    var parameterNullability: NullabilityStatus? =
                        if (typeParameter != null) SignatureParts.boundsNullability(typeParameter) else null
                    if (parameterNullability != null && parameterNullability.qualifier == Nullability.NULLABLE) {
                        parameterNullability = parameterNullability.copy(qualifier = Nullability.FORCE_FLEXIBILITY)
                    }
                    // A strict parameter value beats a warning-only resolved value, and a
                    // warning-only parameter value never beats a strict one. When both have the
                    // same warning status, the greater qualifier by enum order wins. With no
                    // resolved value, the parameter value is taken as is.
                    if (parameterNullability != null) {
                        if (resolvedNullability != null) {
                            val resolvedForWarning = resolvedNullability.isForWarningOnly
                            val parameterForWarning = parameterNullability.isForWarningOnly
                            if (!parameterForWarning || resolvedForWarning) {
                                if (parameterForWarning || !resolvedForWarning) {
                                    if (parameterNullability.qualifier > resolvedNullability.qualifier) {
                                        resolvedNullability = parameterNullability
                                    }
                                } else {
                                    resolvedNullability = parameterNullability
                                }
                            }
                        } else {
                            resolvedNullability = parameterNullability
                        }
                    }
                    ownQualifiers = Qualifiers(
                        resolvedNullability?.qualifier,
                        mutability,
                        definitelyNotNull,
                        resolvedNullability != null && resolvedNullability.isForWarningOnly
                    )
                }
            }

            // Collects the qualifiers at this index from every overridden type. Overridden types
            // with no type at this index add nothing.
            val superQualifiers = ArrayList<Qualifiers>()
            for (indexedSuper in indexedFromSupertypes) {
                val superType = (indexedSuper.getOrNull(index) as IndexedType?)?.type
                val qualifiers: Qualifiers?
                if (superType != null) {
                    // The declared nullability is used when there is one. Otherwise the
                    // nullability of the type's enhancement is used, and that case is marked
                    // warning-only because the result then differs from the declared value.
                    val declaredNullability = SignatureParts.nullabilityOf(superType)
                    val nullability = if (declaredNullability == null) {
                        val enhancement = EnhancedTypes.enhancementOf(superType as ResolvedType)
                        if (enhancement != null) SignatureParts.nullabilityOf(enhancement) else null
                    } else {
                        declaredNullability
                    }
                    // Mutability comes from the bound class names: a lower bound found among the
                    // read-only collection classes gives READ_ONLY, an upper bound found among the
                    // mutable ones gives MUTABLE, and anything else gives none.
                    val lowerName = SignatureParts.classFqName(SimpleTypeSystem.lowerBound(superType))
                    val mutability = if (JavaClassMap.readOnlyToMutable.containsKey(lowerName)) {
                        Mutability.READ_ONLY
                    } else {
                        val upperName = SignatureParts.classFqName(SimpleTypeSystem.upperBound(superType))
                        if (JavaClassMap.mutableToReadOnly.containsKey(upperName)) Mutability.MUTABLE else null
                    }
                    // An overridden type counts as definitely not-null if the type system says so
                    // or if it unwraps to a NotNullTypeParameter.
                    val superNotNull = SimpleTypeSystem.isDefinitelyNotNull(superType) ||
                        (superType as ResolvedType).unwrap() is NotNullTypeParameter
                    qualifiers = Qualifiers(nullability, mutability, superNotNull, nullability != declaredNullability)
                } else {
                    qualifiers = null
                }
                if (qualifiers != null) {
                    superQualifiers.add(qualifiers)
                }
            }

            // Covariance only affects the head, and only for a covariant member such as a return
            // type.
            val isHeadCovariant = index == 0 && isCovariant
            // This is the head of a vararg parameter. Below, it cannot be made NULLABLE.
            val isVarargHead = index == 0 && typeContainer is ValueParameter && typeContainer.varargElementType != null
            // Warning-only qualifiers are left out of the first selection, so strict information
            // is tried first.
            val superNullabilities =
                superQualifiers.mapNotNull { if (it.isNullabilityForWarning) null else it.nullability }.toSet()
            val ownNullability = if (ownQualifiers.isNullabilityForWarning) null else ownQualifiers.nullability
            // FORCE_FLEXIBILITY on this position skips selection entirely.
            val selected: Nullability? = if (ownNullability == Nullability.FORCE_FLEXIBILITY) {
                Nullability.FORCE_FLEXIBILITY
            } else {
                QualifierSelection.select(
                    superNullabilities, Nullability.NOT_NULL, Nullability.NULLABLE, ownNullability, isHeadCovariant
                ) as Nullability?
            }
            val nullabilityResult: Nullability? = if (selected == null) {
                val allSuperNullabilities = superQualifiers.mapNotNull { it.nullability }.toSet()
                if (ownQualifiers.nullability != Nullability.FORCE_FLEXIBILITY) {
                    QualifierSelection.select(
                        allSuperNullabilities, Nullability.NOT_NULL, Nullability.NULLABLE,
                        ownQualifiers.nullability, isHeadCovariant
                    ) as Nullability?
                } else {
                    Nullability.FORCE_FLEXIBILITY
                }
            } else {
                selected
            }
            // Mutability is selected the same way, with MUTABLE and READ_ONLY as the two
            // candidates, and warning status does not apply to it.
            val mutabilityResult = QualifierSelection.select(
                superQualifiers.mapNotNull { it.mutability }.toSet(),
                Mutability.MUTABLE, Mutability.READ_ONLY, ownQualifiers.mutability, isHeadCovariant
            ) as Mutability?
            var resultNullability: Nullability? = null
            // ignoreNullability discards the chosen nullability but keeps mutability. A vararg
            // head keeps any result except NULLABLE.
            if (nullabilityResult != null && !ignoreNullability &&
                (!isVarargHead || nullabilityResult != Nullability.NULLABLE)
            ) {
                resultNullability = nullabilityResult
            }
            // Definitely-not-null survives only with a NOT_NULL result and when this position or
            // some overridden type asked for it.
            val definitelyNotNull = resultNullability == Nullability.NOT_NULL &&
                (ownQualifiers.definitelyNotNull || superQualifiers.any { it.definitelyNotNull })
            // A result is warning-only when it was found only in the second, warning-inclusive
            // selection.
            val forWarning = resultNullability != null && selected != nullabilityResult
            computedResult[index] = Qualifiers(resultNullability, mutabilityResult, definitelyNotNull, forWarning)
        }
        // The computed array and any predefined info are handed to the rebuild, which starts at
        // position 0 and skips raw type arguments if the parts say so.
        val qualifiersFunction = IndexedFunction(info, 7, computedResult)
        return TypeEnhancement.enhancePossiblyFlexible(
            type.unwrap(), qualifiersFunction, 0, parts.skipRawTypeArguments
        ).type as ResolvedType?
    }

    override fun onDismissed() {}

    /**
     * Builds signature parts for one type container and uses the collector to pull the same kind
     * of type, such as the receiver, the return type or one parameter, from the member and from
     * each overridden member. The result is that position's enhanced type from enhanceType.
     */
    fun enhanceWithOverrides(
        member: JavaMember,
        typeContainer: Annotated?,
        isCovariant: Boolean,
        context: ResolverContext,
        applicability: QualifierApplicability,
        info: EnhancementInfo?,
        ignoreNullability: Boolean,
        collector: (Any?) -> Any?
    ): ResolvedType? {
        val parts = SignatureParts(typeContainer, isCovariant, context, applicability, false)
        val type = collector(member) as ResolvedType
        val overridden = member.overriddenMembers()
        val overriddenTypes = overridden.map { collector(it) as ResolvedType }
        return enhanceType(parts, type, overriddenTypes, info, ignoreNullability)
    }

    /**
     * Returns a list with the same size and order as the input. Items that are not Java members,
     * or that are left untouched, are copied through unchanged, and the rest are replaced by their
     * enhanced copy.
     */
    fun enhanceAll(context: ResolverContext, collection: Collection<*>): ArrayList<Any?> {
        val result: ArrayList<Any?> = ArrayList(collection.size)
        for (item in collection) {
            var member: Any? = item
            run enhance@{
                if (item !is JavaMember) return@enhance
                // Kind 2 with a single overridden member is left as it is
                if (item.kind() == 2 && item.original().overriddenMembers().size == 1) return@enhance

                // When the member's top-level class is a lazy Java class with module annotations,
                // those annotations are appended to the member's own annotations before defaults
                // are computed.
                val topLevel = DescriptorLookup.topLevelClassifier(item)
                val annotations: Annotations
                if (topLevel == null) {
                    annotations = (item as AnnotatedElement).annotations
                } else {
                    val lazyClass = topLevel as? LazyJavaClass
                    val moduleAnnotations = lazyClass?.moduleAnnotations?.value as List<*>?
                    if (moduleAnnotations != null && !moduleAnnotations.isEmpty()) {
                        val extra = moduleAnnotations.map { LazyAnnotation(context, it as JavaAnnotation, true) }
                        val combined = (item as AnnotatedElement).annotations.plus(extra)
                        // An empty combined list uses the shared EMPTY annotations instead of a
                        // new list.
                        annotations = if (combined.isEmpty()) AnnotationConstants.EMPTY else AnnotationList(0, combined)
                    } else {
                        annotations = (item as AnnotatedElement).annotations
                    }
                }
                // This context carries the member's annotations as defaults for every type the
                // member declares.
                val memberContext = ContextDefaults.withAnnotations(context, annotations)
                val getter = if (item is JavaProperty) item.getter else null
                // For a property with a non-default getter, the getter supplies annotations and
                // parameters. Otherwise the member itself does.
                val annotationOwner: Declaration = if (getter != null && !getter.isDefault) getter else item
                val receiver = item.extensionReceiver()
                val applicability = QualifierApplicability.VALUE_PARAMETER
                // The receiver is enhanced only if present. When the function records an original
                // parameter, that parameter becomes the type container and its annotations are
                // added to the context.
                var receiverType: ResolvedType? = if (receiver != null) {
                    val function = annotationOwner as? FunctionMember
                    val originalParameter =
                        function?.userData(JavaMethod.ORIGINAL_PARAMETER_KEY) as ValueParameter?
                    enhanceWithOverrides(
                        item, originalParameter, false,
                        if (originalParameter != null) {
                            ContextDefaults.withAnnotations(memberContext, (originalParameter as AnnotatedElement).annotations)
                        } else {
                            memberContext
                        },
                        applicability, null, false, TypeSelectors.RECEIVER
                    )
                } else {
                    null
                }

                val method = item as? JavaMethod
                // Predefined enhancement info is looked up by a signature built from the
                // containing class and the method. A null signature, or a signature with no entry,
                // means no predefined info.
                val predefined: PredefinedEnhancement? = if (method != null) {
                    val container = method.container() as ClassDeclaration
                    val signature = android.support.v4.media.session.b_2.M(
                        container,
                        com.bumptech.glide.c_2.g(method, 3)
                    )
                    if (signature != null) PredefinedEnhancements.bySignature[signature] as PredefinedEnhancement? else null
                } else {
                    null
                }
                if (predefined != null) {
                    predefined.parameterInfos.size
                    item.valueParameters().size
                }

                // Erased parameters are taken into account only when the report level for the
                // current language version is STRICT. At any other level the flag is false and
                // parameter nullability is kept.
                val reportLevel = ReportLevelPolicy.forVersion.invoke(LanguageVersion.current)
                val hasErasedParameters: Boolean
                if (reportLevel == ReportLevel.STRICT) {
                    hasErasedParameters =
                        item is FunctionMember && item.userData(JavaMethod.ERASED_PARAMETERS_KEY) == true
                } else {
                    hasErasedParameters = false
                }

                // Parameters come from the annotation owner. Each parameter's index picks its
                // predefined info, and getOrNull gives null past the end of that list.
                val parameters = annotationOwner.valueParameters()
                val parameterTypes = parameters.map { element ->
                    val parameter = element as ValueParameter
                    val parameterInfo = predefined?.parameterInfos?.getOrNull(parameter.index) as EnhancementInfo?
                    val selector = ParameterTypeFunction(24, parameter)
                    enhanceWithOverrides(
                        item, parameter, false,
                        if (parameter != null) {
                            ContextDefaults.withAnnotations(memberContext, (parameter as AnnotatedElement).annotations)
                        } else {
                            memberContext
                        },
                        applicability, parameterInfo, hasErasedParameters, selector
                    )
                }

                val property = item as? Property
                // A Java field is enhanced with FIELD applicability and anything else as a method
                // return type. This is the only call made covariant.
                val returnApplicability = if (property != null && QualifierSelection.isJavaField(property)) {
                    QualifierApplicability.FIELD
                } else {
                    QualifierApplicability.METHOD_RETURN_TYPE
                }
                val returnInfo = predefined?.returnInfo as EnhancementInfo?
                var returnType: ResolvedType? = enhanceWithOverrides(
                    item, annotationOwner, true, memberContext, returnApplicability, returnInfo, false,
                    TypeSelectors.RETURN
                )

                val declaredReturnType = item.returnType!!
                val functionN = TypeSelectors.FUNCTION_N
                val receiverForCheck = item.extensionReceiver()
                val receiverTypeForCheck = receiverForCheck?.type
                // If the return type, the receiver or any parameter type contains the FUNCTION_N
                // selector, a deprecation entry is attached to the enhanced member as extra user
                // data.
                val containsFunctionN = TypeChecks.contains(declaredReturnType, functionN, null) ||
                    (receiverTypeForCheck != null && TypeChecks.contains(receiverTypeForCheck, functionN, null)) ||
                    item.valueParameters().any { TypeChecks.contains((it as Variable).type, functionN, null) }
                val additionalUserData = if (containsFunctionN) {
                    Pair(DeprecationKeys.FUNCTION_N, FunctionNDeprecation())
                } else {
                    null
                }

                // If no part changed and there is no extra data, the original member is kept and
                // enhance is not called.
                if (receiverType == null && returnType == null) {
                    val anyParameterEnhanced = parameterTypes.any { it != null }
                    if (!anyParameterEnhanced && additionalUserData == null) return@enhance
                }
                // Parts that were not enhanced fall back to their declared types, so enhance
                // always receives a full signature.
                if (receiverType == null) {
                    receiverType = item.extensionReceiver()?.type
                }
                val finalParameterTypes = parameterTypes.mapIndexed { position, parameterType ->
                    parameterType ?: (item.valueParameters()[position] as Variable).type
                }
                if (returnType == null) {
                    returnType = item.returnType!!
                }
                member = item.enhance(receiverType, finalParameterTypes, returnType, additionalUserData)
            }
            result.add(member)
        }
        return result
    }

    /**
     * A required group (OR_REQUIRED or AND_REQUIRED) with no selection stops the save. Otherwise
     * the edited line is updated, or a new line is added and the addition is logged, and the
     * activity finishes. finish is not reached when validation fails.
     */
    override fun onConfirm() {
        val activity = target as EditModifiersActivity
        val menuItem = activity.menuItem
        var quantity = 0
        // Because of the return, only the first required group with nothing selected is flagged
        // and scrolled to.
        for (element in menuItem.modifierGroups) {
            val group = element as ModifierGroup
            if ((group.selectionType != ModifierSelectionType.OR_REQUIRED &&
                    group.selectionType != ModifierSelectionType.AND_REQUIRED) ||
                activity.selectedCount(group.id) >= 1
            ) {
                continue
            }
            // A required group has nothing selected: flag it and scroll to it
            val groupView = activity.groupViews.get(group.id) as View?
            activity.showGroupError(true, group.id)
            val binding = activity.binding
            (binding.scrollContainer as ScrollView).smoothScrollTo(0, groupView?.top ?: 0)
            return
        }

        val editingActivity = target as EditModifiersActivity
        val editedEntry = editingActivity.editedEntry
        // A non-null edited entry means an existing cart line is being changed, not a new one
        // added.
        if (editedEntry != null) {
            val repository = editingActivity.cartRepository()
            val modifiers = editingActivity.selectedModifiers()
            val productId = editedEntry.item.id
            val line = editedEntry.line
            // Another line of the same product with the same modifiers is merged into the edited
            // one. Example: an edited quantity of 2 and a match holding 3 set the quantity to 5
            // and remove the match.
            val existing = repository.findMatching(productId, line.id, modifiers)
            line.modifiers = modifiers
            if (existing != null) {
                repository.setQuantity(editedEntry, line.quantity + existing.line.quantity)
                repository.remove(existing)
            }
            repository.update(line)
        } else {
            val addingActivity = target as EditModifiersActivity
            // The group id is read from the extras under PARAM_GROUP_ID and stays null when the
            // intent has no extras.
            val groupId: Long? = addingActivity.intent?.extras?.let {
                com.bumptech.glide.d_2.A(it, "PARAM_GROUP_ID")
            }
            val repository = addingActivity.cartRepository()
            val item = addingActivity.menuItem
            val modifiers = addingActivity.selectedModifiers()
            // A matching line's quantity is carried forward, so the add uses that quantity plus
            // one. Example: a match holding 2 adds with 3, and no match adds with 1.
            val existing = repository.findMatching(item.id, 0L, modifiers)
            if (existing != null) {
                val line = existing.line
                if (line != null) {
                    quantity = line.quantity
                }
            }
            repository.add(item, modifiers, quantity + 1, groupId)
            // A missing value, or one that is not an AddSource, counts as GENERAL.
            val serializable = addingActivity.intent.extras?.getSerializable("PARAM_SOURCE")
            val source = serializable as? AddSource
            // Ordinal 0 needs PARAM_WHERE_IS and throws IllegalStateException without it, and
            // ScreenName.valueOf throws for a name it does not know. Ordinals 1 and 2 log their
            // own events, and any other ordinal logs nothing.
            when ((source ?: AddSource.GENERAL).ordinal) {
                0 -> {
                    val addedItem = addingActivity.menuItem
                    val whereIs = addingActivity.intent.getStringExtra("PARAM_WHERE_IS")
                        ?: throw IllegalStateException()
                    AnalyticsEvents.logAddToCart(
                        addedItem,
                        ScreenName.valueOf(whereIs),
                        addingActivity.cartRepository().entries.size
                    )
                }
                1 -> AnalyticsEvents.logAddFromSecondarySource(addingActivity.menuItem)
                2 -> AnalyticsEvents.logAddFromTertiarySource(addingActivity.menuItem)
            }
        }
        (target as EditModifiersActivity).finish()
    }

    /**
     * The key is the qualified class name after a fixed prefix, so repeated calls for the same
     * class ask the provider with the same key. Local and anonymous classes have no qualified name
     * and are rejected.
     */
    fun getViewModel(modelClass: Class<*>): ViewModel {
        val kotlinClass = modelClass.kotlin
        val qualifiedName = kotlinClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
        return (target as ProviderImpl).get(kotlinClass, key)
    }

    /**
     * Reads from the list built by the type table constructor. An index outside that list throws.
     */
    fun typeAt(index: Int): ProtoType {
        return (target as List<*>)[index] as ProtoType
    }

    /**
     * Does nothing when no view in the activity has focus, since there is no window token to hide
     * the keyboard from.
     */
    fun hideKeyboard(): Unit {
        val activity: Activity = target as Activity
        val view: View? = activity.getCurrentFocus()
        if (view != null) {
            val li: InputMethodManager = (target as Activity).getSystemService(Context.INPUT_METHOD_SERVICE as String) as InputMethodManager
            li.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    override fun onCancelled() {}

    /**
     * Replaces target with the activity, so later calls that cast target see the activity. A
     * VisibilityHandler is registered on it, and a click listener is set on the arrow view.
     */
    fun bindActivity(
        activity: Activity,
        view: View,
        dismissible: Boolean,
        callback: VisibilityCallback
    ): Unit {
        target = activity
        com.bumptech.glide.e_2.R0(activity, VisibilityHandler(callback, 8, view))
        view.findViewById<View>(R.id.notification_sales_arrowView).setOnClickListener(ViewClickListener(this, dismissible, activity))
    }

    /**
     * Kind 1 updates an AppBarLayout and kind 2 updates a CollapsingToolbarLayout. Any other kind
     * rebuilds the bottom sheet dialog's insets callback. Only kind 2 consumes the system window
     * insets.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var newInsets: WindowInsetsCompat? = null
        when (kind) {
            1 -> {
                val appBar: AppBarLayout = target as AppBarLayout
                // Insets are stored only when the view fits system windows, and null is stored
                // otherwise. The equality check avoids a relayout when nothing changed.
                if (appBar.fitsSystemWindows) {
                    newInsets = insets
                }
                if (!Objects.equals(appBar.lastInsets, newInsets)) {
                    appBar.lastInsets = newInsets
                    // The bar draws only when it has a status bar foreground and a positive top
                    // inset.
                    appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                return insets
            }
            2 -> {
                val toolbarLayout: CollapsingToolbarLayout = target as CollapsingToolbarLayout
                if (toolbarLayout.fitsSystemWindows) {
                    newInsets = insets
                }
                if (!Objects.equals(toolbarLayout.lastInsets, newInsets)) {
                    toolbarLayout.lastInsets = newInsets
                    toolbarLayout.requestLayout()
                }
                // Consuming the insets stops views below the collapsing toolbar from applying them
                // again.
                return insets.consumeSystemWindowInsets()
            }
            else -> {
                val dialog: SheetDialog = target as SheetDialog
                // Removing the previous callback first leaves only one insets callback attached to
                // the sheet behavior.
                val previous = dialog.insetsCallback
                if (previous != null) {
                    dialog.behavior.removeBottomSheetCallback(previous)
                }
                val callback = InsetsSheetCallback(dialog.container, insets)
                dialog.insetsCallback = callback
                callback.attachWindow(dialog.window)
                dialog.behavior.addBottomSheetCallback(callback)
                return insets
            }
        }
    }

    /**
     * Selects the branch in dismissView, buildValue and onApplyWindowInsets.
     */
    @JvmField
    var kind: Int = kind

    /**
     * Holds the object each method casts to. bindActivity replaces it after construction.
     */
    @JvmField
    var target: Any? = target

    /**
     * No core threads and no queue capacity: each task is handed straight to a thread, a new
     * thread starts when none is idle, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: NamedThreadFactory) : this(19, null) {
            target = ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue<Runnable>(),
                threadFactory
            )
        }

    // Types at or after firstNullable are rebuilt as nullable
    constructor(typeTable: ProtoTypeTable) : this(27, null) {
        // Bit 1 of the bit field says whether firstNullable is set, and without it the list is
        // kept as is. Example: with 5 types and firstNullable 3, types 3 and 4 are rebuilt with
        // the nullable flag and its presence bit 2.
        var types: List<*> = typeTable.typeList
        if ((typeTable.bitField and 1) == 1) {
            val firstNullable = typeTable.firstNullable
            types = types.mapIndexed { position, element ->
                var type = element as ProtoType
                if (position >= firstNullable) {
                    val builder = ProtoType.newBuilder(type)
                    builder.bitField = builder.bitField or 2
                    builder.nullable = true
                    type = builder.buildPartial()
                    if (!type.isInitialized()) {
                        // A rebuilt type that is not fully initialized stops construction with a
                        // ProtoException.
                        throw ProtoException(11, false)
                    }
                }
                type
            }
        }
        target = types
    }

    constructor(builder: ConfigBuilder) : this(21, null) {
        // The values are copied before wrapping, so later changes to the builder's map do not
        // show, and the stored map cannot be changed.
        target = Collections.unmodifiableMap(HashMap(builder.values))
    }

    /**
     * Kind 20 gets an empty route set for removeRoute, and kind 23 leaves target null. Every other
     * kind gets a connection pool on the shared task scheduler with a minutes time unit.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            20 -> target = LinkedHashSet<Route>()
            23 -> {}
            else -> {
                val unit = TimeUnit.MINUTES
                target = ConnectionPoolImpl(TaskScheduler.instance, unit)
            }
        }
    }

    constructor(owner: ViewModelStoreOwner, factory: ViewModelFactory) : this(17, null) {
        val store = owner.viewModelStore
        // Owners that supply default creation extras pass them to the provider, and all others get
        // empty extras.
        val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        target = ProviderImpl(store, factory, extras)
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) : this(0, null) {
        // API level 25 and above get the platform-backed content info, and older levels get the
        // compatibility holder.
        if (Build.VERSION.SDK_INT >= 25) {
            target = ContentInfoCompatApi25(contentUri, description, linkUri)
        } else {
            target = ContentInfoHolder(contentUri, description, linkUri, 10)
        }
    }

    /**
     * Synchronized on this instance, because the plain LinkedHashSet from kind 20 has no locking
     * of its own.
     */
    @Synchronized
    fun removeRoute(route: Route): Unit {
            (target as LinkedHashSet<Route>).remove(route)
        }

    /**
     * Builds an encoder from the configuration held in target and encodes one value into a string
     * writer.
     */
    fun serialize(value: Any?): String {
        val writer = StringWriter()
        try {
            val config: JsonEncoderConfig = target as JsonEncoderConfig
            val encoderContext = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            encoderContext.add(value)
            // endNesting closes any open JSON structures, and the flush pushes buffered output
            // into the writer before its text is read.
            encoderContext.endNesting()
            encoderContext.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

}
