/*
 * Shows Category items in a RecyclerView grid: each CategoryViewHolder gets the shared click
 * listener when it is created, and onBindViewHolder hands it the category at its position so it
 * can fill the title, load the image with Glide and wire the click. The list starts as a copy of
 * the constructor argument and is replaced whole by setupCategoryList.
 */
package com.dallatec.close5.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.dallatec.close5.R
import com.dallatec.close5.Utils
import com.dallatec.close5.databinding.CategoryGridItemViewBinding
import com.dallatec.close5.model.Category
import com.dallatec.close5.utils.image.RoundedCornersTransformation

class CategoryGridsAdapter(context: Context, objects: List<Category>, private val listener: UserListAdapter.UserRowClickListener) : RecyclerView.Adapter<CategoryGridsAdapter.CategoryViewHolder>() {

    private var categoryList: List<Category> = ArrayList(objects)
    private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * The size key of the images used for the category icons.
     */
    companion object {
        private var CATEGORY_IMAGE_SIZE = "360"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryGridsAdapter.CategoryViewHolder {
        val view = layoutInflater.inflate(R.layout.category_grid_item_view, parent, false)
        return CategoryViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: CategoryGridsAdapter.CategoryViewHolder, position: Int) {
        val category = categoryList[position]
        holder.bind(category)
    }

    override fun getItemCount() = categoryList.size

    fun setupCategoryList(objects: List<Category>) {
        // Keeps the caller's list itself rather than a copy, and notifyDataSetChanged then rebinds
        // every row.
        categoryList = objects
        notifyDataSetChanged()
    }

    class CategoryViewHolder(view: View, private val clickListener: UserListAdapter.UserRowClickListener) : RecyclerView.ViewHolder(view) {

        private val binding: CategoryGridItemViewBinding = CategoryGridItemViewBinding.bind(view)

        fun bind(category: Category) {

            binding.categoryTitleTextView.text = category.title

            // Loads the image stored under the CATEGORY_IMAGE_SIZE key, cross-fades it in, and
            // rounds its corners by 4dp converted to whole pixels.
            Glide.with(itemView.context).load(category.image[CATEGORY_IMAGE_SIZE]).crossFade().bitmapTransform(RoundedCornersTransformation(itemView.context, Math.round(Utils.convertDpToPixel(4f)), 0)).into(binding.categoryImageView)

            // Set again on every bind so that a recycled row reports the category it now shows.
            itemView.setOnClickListener { clickListener.onItemClicked(category) }
        }

    }

}
