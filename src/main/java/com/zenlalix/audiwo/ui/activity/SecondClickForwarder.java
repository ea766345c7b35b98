package com.zenlalix.audiwo.ui.activity;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to AudioPlayActivity_.onClick. This class adds no
 * logic of its own.
 */
class SecondClickForwarder implements View.OnClickListener {

    // Инициализируем ссылку на AudioPlayActivity_
    final AudioPlayActivity_ activity;

    /**
     * Конструктор класса
     */
    SecondClickForwarder(AudioPlayActivity_ activity) {

        // Вызываем конструктор родительского класса
        super();

        // Инициализируем activity
        this.activity = activity;
    }

    /**
     * Метод обратного вызова при нажатии
     */
    @Override
    public void onClick(View view){
        this.activity.onClick(view);
    }

}
