package ua.gartevan.cosmos.ui.documents.sample

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import android.view.animation.DecelerateInterpolator
import androidx.navigation.NavArgsLazy
import com.fenvetro.dxmarket.client.localization.LocalizationService
import app.databinding.ToolbarScreenBinding
import app.ui.documents2.DocumentHelpViewModel
import app.ui.documents2.DocumentSampleFragmentArgs
import event.EventObserver
import app.resources.ResourceIds
import ua.gartevan.cosmos.core.BaseBindingFragment

internal class DocumentSampleFragment : BaseBindingFragment<ToolbarScreenBinding>() {

    private val localizationService: LocalizationService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<LocalizationService>()
    }
    /**
     * A missing arguments bundle throws IllegalStateException on first read of args.
     */
    private val args by NavArgsLazy(DocumentSampleFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Building this view model reads args.documentTag, so first access depends on valid arguments.
     */
    private val viewModel: DocumentHelpViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<DocumentHelpViewModel>(
            null,
            { ViewModelOwner.from(this) },
            { parametersOf(args.documentTag) }
        )
    }
    /**
     * Stays 0 until onViewCreated reads config_shortAnimTime; animations built before that run
     * with zero duration.
     */
    private var animationDuration = 0
    private var animator: Animator? = null

    override fun getLayoutId(): Int = ResourceIds.fragment_document_sample

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.toolbar.title = localizationService.getTextForKey("verification_center_title")
        binding.toolbar.setNavigationOnClickListener { androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp() }
        animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
        viewModel.imageEvent.observe(viewLifecycleOwner, EventObserver { (view, drawable) ->
            animateOpen(view, drawable)
        })
    }

    private fun animateOpen(thumbView: View, drawable: Drawable?) {
        // Cancelling runs the old animator's cancel listener, which clears animator and sets the
        // expanded flag before the new set is built.
        if (animator != null) {
            animator?.cancel()
        }
        binding.backIcon.setImageDrawable(drawable)

        // Calculate the starting and ending bounds for the zoomed-in image. This step
        // involves lots of math. Yay, math.
        var startBounds = Rect()
        var finalBounds = Rect()
        var globalOffset = Point()

        // The start bounds are the global visible rectangle of the thumbnail, and the
        // final bounds are the global visible rectangle of the container view. Also
        // set the container view's offset as the origin for the bounds, since that's
        // the origin for the positioning animation properties (X, Y).
        thumbView.getGlobalVisibleRect(startBounds)
        binding.contentFrame
            .getGlobalVisibleRect(finalBounds, globalOffset)
        startBounds.offset(-globalOffset.x, -globalOffset.y)
        finalBounds.offset(-globalOffset.x, -globalOffset.y)

        // Adjust the start bounds to be the same aspect ratio as the final bounds using the
        // "center crop" technique. This prevents undesirable stretching during the animation.
        // Also calculate the start scaling factor (the end scaling factor is always 1.0).
        val startScale: Float
        val adjustedStartBounds = RectF(startBounds)
        val adjustedEndBounds = RectF(finalBounds)
        // Example: container 1000x2000 (ratio 0.5), thumbnail 100x100 (ratio 1). The else branch
        // runs: startScale = 100 / 1000 = 0.1, startHeight = 0.1 * 2000 = 200, deltaHeight = 50,
        // so the start rect grows to 100x200 and matches the 0.5 ratio.
        if (adjustedEndBounds.width() / adjustedEndBounds.height() >
            adjustedStartBounds.width() / adjustedStartBounds.height()
        ) {
            // Extend start bounds horizontally
            startScale = adjustedStartBounds.height() / adjustedEndBounds.height()
            val startWidth: Float = startScale * adjustedEndBounds.width()
            val deltaWidth: Float = (startWidth - adjustedStartBounds.width()) / 2
            // toInt truncates the half-delta, so the start rect can be up to a pixel off on each
            // side.
            adjustedStartBounds.left -= deltaWidth.toInt()
            adjustedStartBounds.right += deltaWidth.toInt()
        } else {
            // Extend start bounds vertically
            startScale = adjustedStartBounds.width() / adjustedEndBounds.width()
            val startHeight: Float = startScale * adjustedEndBounds.height()
            val deltaHeight: Float = (startHeight - adjustedStartBounds.height()) / 2f
            adjustedStartBounds.top -= deltaHeight.toInt()
            adjustedStartBounds.bottom += deltaHeight.toInt()
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation
        // begins, it will position the zoomed-in view in the place of the
        // thumbnail.
        thumbView.alpha = 0f
        binding.backIcon.visibility = View.VISIBLE

        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view (the default
        // is the center of the view).
        binding.backIcon.pivotX = 0f
        binding.backIcon.pivotY = 0f

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        val set = AnimatorSet()
        // With pivot at 0,0, scaling keeps the top-left corner at X and Y, so animating X/Y to the
        // rect corners and scale to 1 lands on finalBounds.
        set
            .play(ObjectAnimator.ofFloat(binding.backIcon, View.X, adjustedStartBounds.left, adjustedEndBounds.left))
            .with(ObjectAnimator.ofFloat(binding.backIcon, View.Y, adjustedStartBounds.top, adjustedEndBounds.top))
            .with(ObjectAnimator.ofFloat(binding.backIcon, View.SCALE_X, startScale, 1f))
            .with(ObjectAnimator.ofFloat(binding.backIcon, View.SCALE_Y, startScale, 1f))
        set.duration = animationDuration.toLong()
        set.interpolator = DecelerateInterpolator()
        set.addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                // An open that is cancelled leaves expanded false; only a completed open sets it
                // true.
                cancelled = true
                animator = null
                viewModel.expanded.set(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                if (cancelled) return
                animator = null
                viewModel.expanded.set(true)
            }
        })
        set.start()
        animator = set

        // Upon clicking the zoomed-in image, it should zoom back down
        // to the original bounds and show the thumbnail instead of
        // the expanded image.
        binding.backIcon.setOnClickListener {
            if (animator != null) {
                animator?.cancel()
            }

            // Animate the four positioning/sizing properties in parallel,
            // back to their original values.
            val backAnimator = AnimatorSet()
            // With a single value, each animator starts from the view's current property, so
            // closing mid-open shrinks from wherever the image is.
            backAnimator.play(ObjectAnimator.ofFloat(binding.backIcon, View.X, adjustedStartBounds.left))
                .with(ObjectAnimator.ofFloat(binding.backIcon, View.Y, adjustedStartBounds.top))
                .with(ObjectAnimator.ofFloat(binding.backIcon, View.SCALE_X, startScale))
                .with(ObjectAnimator.ofFloat(binding.backIcon, View.SCALE_Y, startScale))
            backAnimator.duration = animationDuration.toLong()
            backAnimator.interpolator = DecelerateInterpolator()
            backAnimator.addListener(object : AnimatorListenerAdapter() {
                // Both outcomes restore the thumbnail and hide backIcon; only the value given to
                // expanded differs.
                private var cancelled = false

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    thumbView.alpha = 1f
                    binding.backIcon.visibility = View.GONE
                    animator = null
                    viewModel.expanded.set(true)
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled) return
                    thumbView.alpha = 1f
                    binding.backIcon.visibility = View.GONE
                    animator = null
                    viewModel.expanded.set(false)
                }
            })
            backAnimator.start()
            animator = backAnimator
        }
    }

}
