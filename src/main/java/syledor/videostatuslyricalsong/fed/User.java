/*
 * Holds a user's id, username, email and gender, each set only by the constructor.
 */
package syledor.videostatuslyricalsong.fed;

public class User {
    private int id;
    private String username, email, gender;

    public User(int id, String username, String email, String gender) {
        this.id = id;
        this.username = username;
        this.email = email;
        this.gender = gender;
    }
}
