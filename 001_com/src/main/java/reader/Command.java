/*
 * Operations a reader task can run; IotAsyncTask acts only on test.
 */
package reader;

public enum Command {
	test,
	read_tag_id,
	read_firmware_rev,
	show_certificate,
	validate_certificate,
	authenticate_endpoint,
	read_shared_secret,
	read_payload,
	read_user1_file,
	read_user2_file,
	write_payload,
	write_user1_file,
	write_user2_file;
}
