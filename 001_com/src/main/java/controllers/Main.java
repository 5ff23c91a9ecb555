/*
 * Starts the JavaFX application: launch calls start, which loads sample.fxml from the classpath,
 * puts it in a 750 by 500 scene titled "Remote IoT Emulator" and shows the window.
 */
package controllers;

import com.google.common.eventbus.EventBus;

import components.SocketConnectionController;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {
    private EventBus eventBus = new EventBus();
    private SocketConnectionController connectionController;

    @Override
    public void start(Stage primaryStage) throws Exception {
    	// getResource returns null if sample.fxml is not on the classpath, and load then throws.
    	Parent root = FXMLLoader.load(getClass().getClassLoader().getResource("sample.fxml"));
        primaryStage.setTitle("Remote IoT Emulator");
        primaryStage.setScene(new Scene(root, 750, 500));
        primaryStage.show();
    }

    public static void main(String[] args) {
         launch(args);
    }
}
