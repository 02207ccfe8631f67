/*
 * Resets every button in the given view's categoryButtons list when a category button fires its
 * reset event.
 */
package com.melvenix.android.ui.view;

/**
 * 重置所有分类按钮
 */
class CategoryResetForwarder implements CategoryButton.ResetListener {
    final CategoryView categoryView;


    CategoryResetForwarder(CategoryView categoryView) {
        this.categoryView = categoryView;
    }


    @Override
    public void reset() {
        for (CategoryButton button : this.categoryView.categoryButtons) {
            button.reset();
        }
    }
}
