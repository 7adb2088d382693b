package com.lorlarex.moviejavan;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Replies to a comment, opened by CommentAdapter with the comment's id in the "id" extra.
 */
public class ReplyActivity extends AppCompatActivity {
}
